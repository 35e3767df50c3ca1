package com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities;

import ads.AdGate;

/**
 * On leaving a screen: shows the gate's interstitial if one has been loaded, and nothing else.
 */
public class ExitAdHelper {

    public static void show() {
        // The callback is empty, so nothing follows the ad here.
        AdGate.showLoadedAd(() -> { });
    }
}
