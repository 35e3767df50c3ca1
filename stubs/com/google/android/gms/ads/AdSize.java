// Stand-in for the ad SDK's banner sizes (ad services are not rebuilt here).
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    /** The fixed 320 x 50 banner. */
    public static final AdSize FIXED_SIZE = new AdSize(320, 50);

    public final int width;
    public final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A banner of the given width and height in dp. */
    public static AdSize c(int width, int height) {
        return new AdSize(width, height);
    }

    /** An adaptive banner for the given width in dp: its height follows the width, 50 to 90 dp. */
    public static AdSize a(Context context, int width) {
        return new AdSize(width, Math.max(50, Math.min(90, Math.round(width / 6.4f))));
    }
}
