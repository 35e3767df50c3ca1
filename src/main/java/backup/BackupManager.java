package backup;

import android.app.Activity;
import android.database.Cursor;

import com.fenmevex.bodytemperature.recordsdiary.R;

import app.database.BloodSugarDatabase;
import drive.DriveBackupHelper;
import utils.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Backs the blood sugar database up into a zip, or restores the records of one. Drive is not
 * rebuilt here and its helper is never connected, so both always work on local files.
 */
public class BackupManager {

    private static final String DATABASE_NAME = "CreateBloodSugarDetail.db";
    private final Activity activity;

    public BackupManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * A backup zips the live database into AppUtils.getBackupDirPath, named with its date and time
     * (path and option are not used). A restore unzips the zip at path into AppUtils.getBackupPath,
     * where BloodSugarDatabase.restoreBackup reads it. Either ends with a message.
     */
    public void backupOrRestore(DriveBackupHelper driveHelper, boolean isBackup, String path, int option) {
        int message;
        try {
            if (isBackup) {
                backup();
                message = R.string.backup_done;
            } else {
                restore(path);
                message = R.string.restore_done;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in either step, such as a missing zip or database file, only prints the
            // trace and shows the failed message.
            message = isBackup ? R.string.backup_failed : R.string.restore_failed;
        }
        AppUtils.showMessage(activity, activity.getString(message));
    }

    private void backup() throws IOException {
        // Opening the database creates the file if it is not there yet; the checkpoint moves rows
        // still in the write-ahead log into the file before it is copied.
        BloodSugarDatabase database = new BloodSugarDatabase(activity);
        Cursor checkpoint = database.getWritableDatabase().rawQuery("PRAGMA wal_checkpoint(FULL)", null);
        checkpoint.moveToFirst();
        checkpoint.close();
        database.close();
        File folder = new File(AppUtils.getBackupDirPath(activity));
        folder.mkdirs();
        // Names go down to the second, so two backups in the same second write to the same file.
        String name = "Backup_" + AppUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd_HH-mm-ss") + ".zip";
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, name)));
             InputStream in = new FileInputStream(activity.getDatabasePath(DATABASE_NAME))) {
            // The zip holds a single entry named after the database file.
            zip.putNextEntry(new ZipEntry(DATABASE_NAME));
            copy(in, zip);
            zip.closeEntry();
        }
    }

    private void restore(String path) throws IOException {
        File folder = new File(AppUtils.getBackupPath(activity));
        folder.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(path))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                // Only the last part of each entry's name is kept, so every file is written
                // directly in the folder; entries with the same last part overwrite each other.
                try (OutputStream out = new FileOutputStream(new File(folder, new File(entry.getName()).getName()))) {
                    copy(zip, out);
                }
            }
        }
        BloodSugarDatabase database = new BloodSugarDatabase(activity);
        // Runs after the zip stream is closed, so the extracted files are complete when read.
        database.restoreBackup();
        database.close();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // read returns -1 only at end of stream; n may be less than the buffer size, so only n
        // bytes are written.
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
    }
}
