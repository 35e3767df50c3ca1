// Stand-in for the ad SDK's banner sizes (ad services are not rebuilt here): no banner is ever
// filled, so a size is only handed to the banner.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    /** The fixed 320 x 50 banner. */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }

    /** A banner of the given width, and at most the given height, in dp. */
    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) {
        // Ignores both sizes, unlike the SDK.
        return new AdSize();
    }

    /** An adaptive banner for the given width in dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
