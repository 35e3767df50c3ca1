package listeners;

import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities.BodyTemperatureActivity;

import actions.BannerAdRunnable;

/** Puts the reading screen's banner into its banner layout and loads it, as the diary screen does. */
public class BannerLayoutPoster implements Runnable {

    private final BodyTemperatureActivity activity;

    public BannerLayoutPoster(BodyTemperatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The returned view replaces whatever banner the activity held before, so the activity
        // keeps a reference to the one now shown.
        activity.bannerAdView = BannerAdRunnable.showBanner(activity, activity.bannerAdLayout);
    }
}
