package actions;

import android.app.Activity;
import android.widget.FrameLayout;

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
        // The banner is kept on the diary screen's adView field so the screen can reach it after
        // loading.
        activity.adView = showBanner(activity, activity.bannerAdLayout);
    }

    /** Puts a new banner into the layout, loads it and returns it (for the other screens too). */
    public static AdView showBanner(Activity activity, FrameLayout bannerAdLayout) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getResources().getString(R.string.admo_banner_id));
        // The layout is cleared first, so running this again replaces the earlier banner instead
        // of adding a second one.
        bannerAdLayout.removeAllViews();
        bannerAdLayout.addView(adView);
        AdRequest.Builder adBuilder = AdRequestFactory.createBuilder(adView, AdSize.BANNER);
        adView.loadAd(new AdRequest(adBuilder));
        return adView;
    }
}
