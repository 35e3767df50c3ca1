package updatedialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Later button of the update notice: closes the dialog.
 */
public class LaterClickListener implements DialogInterface.OnClickListener {

    public LaterClickListener(Activity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // dismiss, not cancel, so any cancel listener on the dialog does not run.
        dialog.dismiss();
    }
}
