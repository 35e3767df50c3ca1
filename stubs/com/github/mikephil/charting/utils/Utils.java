// Stand-in for the chart library's utilities (the library is not served here).
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public class Utils {

    /** Turns dp into pixels. */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
