package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The blood sugar part's unit and date format settings, kept in one preferences file. Until
 * first set, the units are those the home screen seeds on first launch: mmol/L and kilograms.
 */
public class UnitPreferences {

    /**
     * Stored settings are read back by these file and key names. Renaming any of them drops the
     * user's choice back to the defaults.
     */
    private static final String FILE = "UnitPreferences";
    private static final String INTERNATIONAL_STANDARD = "isInternationalStandard";
    private static final String KILOGRAMS = "isKilograms";
    private static final String DATE_FORMAT = "dateFormat";

    /**
     * With MODE_PRIVATE, only this app can read the file.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** True for the International Standard (mmol/L), false for the US Standard (mg/dL). */
    public static boolean isInternationalStandard(Context context) {
        return preferences(context).getBoolean(INTERNATIONAL_STANDARD, true);
    }

    public static void setInternationalStandard(Context context, boolean value) {
        // apply() writes to disk in the background but updates the in-memory values at once, so a
        // read right after sees the new value.
        preferences(context).edit().putBoolean(INTERNATIONAL_STANDARD, value).apply();
    }

    /** True for kilograms, false for pounds. */
    public static boolean isKilograms(Context context) {
        return preferences(context).getBoolean(KILOGRAMS, true);
    }

    public static void setKilograms(Context context, boolean value) {
        preferences(context).edit().putBoolean(KILOGRAMS, value).apply();
    }

    /** The chosen date pattern; the first one Settings offers until one is chosen. */
    public static String getDateFormat(Context context) {
        return preferences(context).getString(DATE_FORMAT, "MM.dd.yy");
    }

    public static void setDateFormat(Context context, String pattern) {
        preferences(context).edit().putString(DATE_FORMAT, pattern).apply();
    }
}
