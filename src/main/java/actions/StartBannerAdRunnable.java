package actions;

import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities.StartActivity;

/** Puts the start screen's banner into its banner layout and loads it, as the diary screen does. */
public class StartBannerAdRunnable implements Runnable {

    public StartActivity activity;

    public StartBannerAdRunnable(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Uses the diary screen's helper; the returned banner is kept on the start screen's adView
        // field.
        activity.adView = BannerAdRunnable.showBanner(activity, activity.bannerAdLayout);
    }
}
