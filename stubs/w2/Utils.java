// Stand-in for the chart library's utilities (the library is not served here).
package w2;

import android.content.res.Resources;

public class Utils {

    /** Turns dp into pixels. */
    public static float d(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
