package ads;

import android.app.Activity;
import android.content.Context;

import com.fenmevex.bodytemperature.recordsdiary.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Interstitial gate in front of a screen change: it asks the ad SDK for an interstitial and tells
 * the callback when that ad has closed, or that none could be shown.
 */
public class AdGate {

    private static AdGate instance;

    private Context context;
    private InterstitialAd loadedAd;

    public static AdGate getInstance(Context context) {
        if (instance == null) {
            instance = new AdGate();
        }
        // The context is replaced on every call, so an ad is shown on whichever context asked
        // last.
        instance.context = context;
        return instance;
    }

    /**
     * Both entry points load and show an interstitial the same way.
     */
    public void showPrimaryAd(AdGateCallback callback) {
        show(callback);
    }

    public void showSecondaryAd(AdGateCallback callback) {
        show(callback);
    }

    /** Shows the interstitial that has been loaded and not shown yet; returns whether there was one. */
    public static boolean showLoadedAd(Runnable onClosed) {
        // Showing needs an Activity; any other context gives false and the ad stays loaded.
        if (instance == null || instance.loadedAd == null || !(instance.context instanceof Activity)) {
            return false;
        }
        InterstitialAd ad = instance.loadedAd;
        // Cleared before showing, so one loaded ad is shown at most once.
        instance.loadedAd = null;
        ad.show((Activity) instance.context, onClosed);
        return true;
    }

    private void show(final AdGateCallback callback) {
        InterstitialAd.load(context, context.getString(R.string.admo_interstitial_id),
                new AdRequest(new AdRequest.Builder()), new InterstitialAd.LoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        loadedAd = ad;
                        // If the latest context is not an Activity, a loaded ad still ends in
                        // onAdFailed.
                        if (!showLoadedAd(callback::onAdClosed)) {
                            callback.onAdFailed();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(String error) {
                        callback.onAdFailed();
                    }
                });
    }
}
