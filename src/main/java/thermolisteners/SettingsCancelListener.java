/*
 * Cancels the settings dialog without changing the unit or the stored settings. The activity
 * argument is not kept.
 */
package thermolisteners;

import android.content.DialogInterface;

import com.fenmevex.bodytemperature.recordsdiary.thermometerforroom.ThermometerActivity;

/**
 * Closes the dialog and changes nothing.
 */
public class SettingsCancelListener implements DialogInterface.OnClickListener {

    public SettingsCancelListener(ThermometerActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Calling cancel, unlike dismiss, also triggers the dialog's cancel listener, if one is
        // set.
        dialog.cancel();
    }
}
