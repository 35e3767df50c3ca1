package utils;

import android.content.Context;
import android.widget.Toast;

/** Short toasts for the screens' results; errors stay on screen longer. */
public class ToastHelper {

    /**
     * Call from a thread with a Looper, normally the main thread.
     */
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showError(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
