/*
 * Dismisses the dialog it was built with when its button is tapped. The activity argument is not
 * kept.
 */
package listeners;

import android.app.Dialog;
import android.view.View;

import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities.BodyTemperatureActivity;

/** The info dialog's OK button: closes the dialog. */
public class InfoDialogYesListener implements View.OnClickListener {

    /**
     * The dialog that this button closes, fixed at construction.
     */
    private final Dialog dialog;

    public InfoDialogYesListener(BodyTemperatureActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
