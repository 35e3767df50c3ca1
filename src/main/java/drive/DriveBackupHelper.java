package drive;

import android.app.Activity;

import com.fenmevex.bodytemperature.recordsdiary.R;

import utils.AppUtils;

/**
 * Stand-in for the app's helper around Google Drive and Google sign-in, services that are not
 * rebuilt here. It is never signed in: isConnected stays false and connect() ends as a failed
 * sign-in does, with the sign-in error shown. Backups stay local (backup.BackupManager).
 */
public class DriveBackupHelper {

    public boolean isConnected;
    private final Activity activity;

    /**
     * The activity is kept to show the message.
     */
    public DriveBackupHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only shows the message; nothing here or in the constructor changes isConnected.
     */
    public void connect() {
        AppUtils.showMessage(activity, activity.getString(R.string.sign_in_error));
    }
}
