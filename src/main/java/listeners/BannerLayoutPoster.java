package listeners;

import com.fenmevex.bodytemperature.recordsdiary.R;
import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities.BodyTemperatureActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import utils.AdRequestFactory;

/** Puts the reading screen's banner into its banner layout and loads it. */
public class BannerLayoutPoster implements Runnable {

    private final BodyTemperatureActivity activity;

    public BannerLayoutPoster(BodyTemperatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bannerAdView = new AdView(activity);
        activity.bannerAdView.setAdUnitId(activity.getResources().getString(R.string.admo_banner_id));
        activity.bannerAdLayout.removeAllViews();
        activity.bannerAdLayout.addView(activity.bannerAdView);
        AdRequest.Builder adBuilder = AdRequestFactory.createBuilder(activity.bannerAdView, AdSize.FIXED_SIZE);
        activity.bannerAdView.loadAd(new AdRequest(adBuilder));
    }
}
