/*
 * Drives the Restore screen under Robolectric against files in the folder from
 * AppUtils.getBackupDirPath. The tests cover backing up and restoring the database, listing zip
 * files by modification time, deleting a backup through its row dialog, and the empty state. open
 * starts the screen with RestoreFrom 0 and idles the main looper so the list is filled before rows
 * are read.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenmevex.bodytemperature.recordsdiary.R;

import java.io.File;
import java.io.FileOutputStream;

import app.database.BloodSugarDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class RestoreTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final File folder = new File(AppUtils.getBackupDirPath(context));

    private Restore open() {
        Intent intent = new Intent(context, Restore.class).putExtra("RestoreFrom", 0);
        Restore screen = Robolectric.buildActivity(Restore.class, intent).setup().get();
        idle();
        return screen;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Creates an empty file with a set modification time; the tests expect rows to be ordered by
     * these times.
     */
    private File zip(String name, long modified) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        new FileOutputStream(file).close();
        file.setLastModified(modified);
        return file;
    }

    private String row(Restore screen, int index) {
        View row = screen.recyclerView.getChildAt(index);
        return ((TextView) row.findViewById(R.id.backup_name)).getText().toString();
    }

    /**
     * A row tap shows a dialog holding the linearview and lineardelete actions; the latest dialog
     * is returned.
     */
    private Dialog tapRow(Restore screen, int index) {
        screen.recyclerView.getChildAt(index).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Deleting takes two steps: the row dialog's delete action, then the positive button of the
     * confirming AlertDialog.
     */
    private void delete(Restore screen, int index) {
        tapRow(screen, index).findViewById(R.id.lineardelete).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void restoringABackupBringsTheDeletedRecordsBack() {
        BloodSugarDatabase db = new BloodSugarDatabase(context);
        ContentValues sugar = new ContentValues();
        sugar.put("SugarConcentrationMgdL", 126f);
        sugar.put("DateTime", 1700000000000L);
        db.getWritableDatabase().insert("BloodSugar", null, sugar);
        ContentValues weight = new ContentValues();
        weight.put("WeightsKg", 81f);
        weight.put("DateTime", 1700000000000L);
        db.getWritableDatabase().insert("Weight", null, weight);

        Restore screen = open();
        // Writes a backup of the current records, which must report backup_done before the records
        // are cleared.
        screen.backupManager.backupOrRestore(screen.driveBackupHelper, true, "", -1);
        assertEquals(context.getString(R.string.backup_done), ShadowToast.getTextOfLatestToast());
        db.clearRecords();
        assertEquals(0, db.getBloodSugarList().size());

        // Reopened so that the list picks up the new zip.
        screen = open();
        assertTrue(row(screen, 0).endsWith(".zip"));
        // The row dialog's view action restores this backup into the database.
        tapRow(screen, 0).findViewById(R.id.linearview).performClick();
        idle();
        assertEquals(context.getString(R.string.restore_done), ShadowToast.getTextOfLatestToast());
        assertEquals(126f, db.getBloodSugarList().get(0).mgdl, 0.01);
        assertEquals(81f, db.getWeightList().get(0).weightKg, 0.01);
    }

    @Test
    public void listsOnlyZipsNewestFirstAndSortsBothWays() throws Exception {
        zip("a.zip", 1700000000000L);
        // The uppercase extension is still listed, while notes.txt is left out even though it is
        // newest.
        zip("b.ZIP", 1710000000000L);
        zip("c.zip", 1690000000000L);
        zip("notes.txt", 1720000000000L);
        Restore screen = open();
        assertEquals(3, screen.recyclerView.getChildCount());
        assertEquals("b.ZIP", row(screen, 0));
        assertEquals("c.zip", row(screen, 2));

        // sort_old lists oldest first; sort_new then brings back newest first.
        shadowOf(screen).clickMenuItem(R.id.sort_old);
        idle();
        assertEquals("c.zip", row(screen, 0));
        assertEquals("b.ZIP", row(screen, 2));
        shadowOf(screen).clickMenuItem(R.id.sort_new);
        idle();
        assertEquals("b.ZIP", row(screen, 0));
    }

    @Test
    public void deleteRemovesFileAndRowAndAFailedDeleteSaysSo() throws Exception {
        File newer = zip("new.zip", 1710000000000L);
        File older = zip("old.zip", 1700000000000L);
        Restore screen = open();

        delete(screen, 0);
        assertFalse(newer.exists());
        assertEquals(1, screen.recyclerView.getChildCount());
        assertEquals("old.zip", row(screen, 0));
        assertEquals(context.getString(R.string.delete_successfully), ShadowToast.getTextOfLatestToast());

        // Removing the file outside the screen makes the next delete fail: the row stays and
        // unable_to_delete is shown.
        older.delete();
        delete(screen, 0);
        assertEquals(1, screen.recyclerView.getChildCount());
        assertEquals(context.getString(R.string.unable_to_delete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyFolderShowsTheNoBackupView() {
        Restore screen = open();
        // With no zip files, the no-backup view shows and the list has no rows.
        assertEquals(View.VISIBLE, screen.noBackupLayout.getVisibility());
        assertEquals(0, screen.recyclerView.getChildCount());
    }
}
