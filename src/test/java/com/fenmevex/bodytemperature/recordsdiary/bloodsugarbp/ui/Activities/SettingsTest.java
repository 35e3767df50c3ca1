/*
 * Drives the settings screen in Robolectric and checks four things: each entry opens its screen,
 * the chosen date format is stored and comes back selected on the next start, delete-all asks
 * first and then clears readings but keeps events, and a backup shows up in the restore list. The
 * helpers idle the main looper after each start or click, so posted work has run before anything
 * is asserted. The database, preferences and started intents all come from the one application
 * context.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenmevex.bodytemperature.recordsdiary.R;

import app.database.BloodSugarDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utils.UnitPreferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs every task already posted to the main looper, so listeners, adapters and dialogs have
     * settled before the test reads them.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Settings open() {
        // Each call builds a new activity through its full start-up, so it reads whatever the
        // preferences and database hold at that moment.
        Settings screen = Robolectric.buildActivity(Settings.class).setup().get();
        idle();
        return screen;
    }

    /**
     * Returns the intent the click started, or null if none was started; the loop below would then
     * fail with a NullPointerException.
     */
    private static Intent click(Settings screen, int entry) {
        screen.findViewById(entry).performClick();
        idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void eachEntryOpensItsScreen() {
        Settings screen = open();
        int[] entries = {R.id.ST_datatotrack, R.id.ST_impevent, R.id.ST_dailyreminder, R.id.ST_general,
                R.id.trf_instructions, R.id.ST_restore};
        Class<?>[] screens = {DataToTrack.class, ImportantEvent.class, DailyReminder.class, General.class,
                Backup_Info.class, Restore.class};
        for (int i = 0; i < entries.length; i++) {
            // The two arrays are matched by index, so an entry and its expected screen must stay
            // at the same position in both.
            assertEquals(screens[i].getName(), click(screen, entries[i]).getComponent().getClassName());
        }
    }

    @Test
    public void chosenDateFormatIsStoredAndSelectedNextTime() {
        // Each open() below builds a separate screen; the first one only shows the default,
        // position 0, before anything is stored.
        assertEquals(0, open().dateFormatSpinner.getSelectedItemPosition());
        // Changing the selection alone must store the format; no save button is pressed, and the
        // idle lets the selection listener run.
        open().dateFormatSpinner.setSelection(5);
        idle();
        assertEquals("yyyy.MM.dd", UnitPreferences.getDateFormat(context));

        Settings again = open();
        assertEquals(5, again.dateFormatSpinner.getSelectedItemPosition());
        assertTrue(again.dateFormatOptions.get(5).selected);
        // Only the stored entry may carry the selected flag, so a flag left on the default would
        // make the count 2.
        assertEquals(1, again.dateFormatOptions.stream().filter(o -> o.selected).count());
        TextView shown = again.dateFormatSpinner.getSelectedView().findViewById(R.id.date_pattern);
        assertEquals("yyyy.MM.dd", shown.getText().toString());
    }

    @Test
    public void deleteAllAsksFirstThenClearsOnlyTheRecords() {
        BloodSugarDatabase db = new BloodSugarDatabase(context);
        ContentValues sugar = new ContentValues();
        sugar.put("SugarConcentrationMgdL", 126f);
        sugar.put("DateTime", 1700000000000L);
        db.getWritableDatabase().insert("BloodSugar", null, sugar);
        // The event row is the control case and must survive the delete.
        db.insertEvent("Breakfast", 1);

        Settings screen = open();
        screen.findViewById(R.id.delete_all).performClick();
        idle();
        // The click only opens a confirmation dialog, so the reading is still there until the
        // positive button is pressed.
        assertEquals(1, db.getBloodSugarList().size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, db.getBloodSugarList().size());
        // Events live apart from the readings, and delete-all keeps them.
        assertEquals("Breakfast", db.getEventList().get(0).name);
    }

    @Test
    public void backupWritesAZipThatRestoreLists() {
        Settings screen = open();
        screen.findViewById(R.id.ST_backup).performClick();
        idle();
        // Backup runs straight from the settings row and reports through a toast.
        assertEquals(context.getString(R.string.backup_done), ShadowToast.getTextOfLatestToast());

        // The intent captured from the restore row is fed into a new Restore activity, so that
        // screen starts exactly as the app would start it.
        Restore restore = Robolectric.buildActivity(Restore.class, click(screen, R.id.ST_restore)).setup().get();
        idle();
        assertEquals(1, restore.backupFiles.size());
        assertTrue(restore.backupFiles.get(0).name.endsWith(".zip"));
    }
}
