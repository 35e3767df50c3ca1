package ads;

/**
 * Told how an interstitial ended: closed by the user, or none could be shown.
 */
public interface AdGateCallback {

    /**
     * Called after the shown interstitial is closed.
     */
    void onAdClosed();

    /**
     * Called when loading fails or there is no activity to show on.
     */
    void onAdFailed();
}
