package utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the picker indexes the entry screen saves in the default preferences. The defaults are
 * the indexes of 37.0 °C, 98.6 °F and 72 beats.
 */
public class PreferenceHelper {

    public static int readCelsiusIndex(String key, Context context) {
        // These defaults are picker positions, not readings. If a picker's start or step changes,
        // the position no longer names the stated value.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 40);
    }

    public static int readFahrenheitIndex(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 40);
    }

    public static int readPulseIndex(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 71);
    }
}
