package utils;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the blood sugar screens and database.
 */
public class AppUtils {

    /**
     * Formats epoch milliseconds in the device's time zone. Western digits are used, so a
     * "yyyy-MM-dd" result compares as text with SQLite's date().
     */
    public static String formatDate(long millis, String pattern) {
        // A new formatter is made on each call because SimpleDateFormat instances are not
        // thread-safe and must not be shared.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /**
     * The app-private BloodSugar_Tracker folder (the one Settings creates under the files folder),
     * where backups are kept and the database file of a backup is restored from.
     */
    public static String getBackupPath(Context context) {
        // getFilesDir() is app-private storage, so these backups are removed when the app is
        // uninstalled or its data is cleared.
        return context.getFilesDir() + File.separator + "BloodSugar_Tracker";
    }

    /** The folder the backup zips are written to and listed from: the same BloodSugar_Tracker folder. */
    public static String getBackupDirPath(Context context) {
        return getBackupPath(context);
    }

    /** Shows a short message on the screen. */
    public static void showMessage(Context context, String message) {
        // Toast needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Settings' name for formatDate: the millis in the given pattern. */
    public static String formatTime(long millis, String pattern) {
        return formatDate(millis, pattern);
    }
}
