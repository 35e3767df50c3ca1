package actions;

import com.fenmevex.bodytemperature.recordsdiary.R;
import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities.MyDiaryActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import utils.AdRequestFactory;

/** Puts the diary screen's banner into its banner layout and loads it. */
public class BannerAdRunnable implements Runnable {

    public MyDiaryActivity activity;

    public BannerAdRunnable(MyDiaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adView = new AdView(activity);
        activity.adView.setAdUnitId(activity.getResources().getString(R.string.admo_banner_id));
        activity.bannerAdLayout.removeAllViews();
        activity.bannerAdLayout.addView(activity.adView);
        AdRequest.Builder adBuilder = AdRequestFactory.createBuilder(activity.adView, AdSize.FIXED_SIZE);
        activity.adView.loadAd(new AdRequest(adBuilder));
    }
}
