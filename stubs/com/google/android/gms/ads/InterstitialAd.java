// Stand-in for the ad SDK's interstitial ad (ad services are not rebuilt here): every load reports
// failure, so no interstitial is ever shown.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;

public abstract class InterstitialAd {

    public interface LoadCallback {
        void onAdLoaded(InterstitialAd ad);

        void onAdFailedToLoad(String error);
    }

    public static void load(Context context, String adUnitId, AdRequest request, LoadCallback callback) {
        // Fails inside load; SDK answers later.
        callback.onAdFailedToLoad("No ad to show");
    }

    /** Shows the ad over the activity; onDismissed runs once it is closed. */
    public abstract void show(Activity activity, Runnable onDismissed);
}
