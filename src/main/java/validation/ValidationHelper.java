package validation;

import android.app.Activity;

/**
 * Form validation helper that a screen creates and keeps; the screens call nothing else on it.
 */
public class ValidationHelper {

    public ValidationHelper(Activity activity, int style) {
    }
}
