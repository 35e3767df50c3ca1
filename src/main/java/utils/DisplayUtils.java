/*
 * Returns a new DisplayMetrics filled in place by the given display's getMetrics.
 */
package utils;

import android.util.DisplayMetrics;
import android.view.Display;

public class DisplayUtils {

    public static DisplayMetrics getDisplayMetrics(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }
}
