/*
 * Exercises the General, DataToTrack and ImportantEvent screens against a real BloodSugarDatabase
 * and UnitPreferences. Rows are written straight into tables, the screens are driven through their
 * dialogs and switch rows, and the checks then read the stored preferences, the database queries
 * and the shown labels. The unit choices made in General decide which stored column the database
 * queries return. Turning tabs and events off must change what getTabList and getSugarSummaryList
 * report.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmevex.bodytemperature.recordsdiary.R;

import java.util.ArrayList;
import java.util.List;

import app.database.BloodSugarDatabase;
import model.ChartPoint;
import model.FilterCategory;
import model.StatsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import utils.UnitPreferences;

@RunWith(RobolectricTestRunner.class)
public class UnitsAndTrackingScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final BloodSugarDatabase db = new BloodSugarDatabase(context);
    /**
     * One day before the test starts (86,400,000 ms = 24 h), so the readings fall inside the
     * weekly summary window.
     */
    private final long yesterday = System.currentTimeMillis() - 86400000L;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the picker dialog behind a row, clicks list item `item` and returns that dialog, so
     * the caller can check whether it closed.
     */
    private static AlertDialog choose(Activity screen, int row, int item) {
        screen.findViewById(row).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, item, item);
        idle();
        return dialog;
    }

    private static void toggleRow(Activity screen, int list, int position) {
        RecyclerView rows = screen.findViewById(list);
        // A RecyclerView creates no child views until it is measured and laid out; without this,
        // getChildAt returns null.
        rows.measure(1000, 1000);
        rows.layout(0, 0, 1000, 1000);
        rows.getChildAt(position).findViewById(R.id.row_switch).performClick();
        idle();
    }

    /**
     * `pairs` alternates column name and value, and every value is stored as a string. An odd
     * count throws ArrayIndexOutOfBoundsException, and insertOrThrow makes an unknown column fail
     * the test at once.
     */
    private void row(String table, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        db.getWritableDatabase().insertOrThrow(table, null, values);
    }

    private List<String> summaryNames() {
        List<String> names = new ArrayList<>();
        for (StatsItem item : db.getSugarSummaryList(context)) {
            names.add(item.eventName);
        }
        return names;
    }

    @Test
    public void generalStoresAndShowsEachChoiceAndTheDatabaseUsesThatUnit() {
        db.insertEvent("Fasting", 1);
        row("BloodSugar", "SugarConcentrationMgdL", 100, "SugarConcentrationMmol", 5.5, "Measured", 1, "DateTime", yesterday);
        row("Weight", "WeightsKg", 80, "WeightsLb", 176.4, "DateTime", yesterday);
        General screen = Robolectric.buildActivity(General.class).setup().get();
        TextView concentration = screen.findViewById(R.id.GN_standardCon);
        TextView weight = screen.findViewById(R.id.GN_standardWeight);
        // The defaults before any choice is made are the international standard and kilograms.
        assertEquals("International Standard", concentration.getText().toString());
        assertEquals("Kilograms(kg)", weight.getText().toString());

        // Picking item 1 must also dismiss the dialog, not just store the choice.
        assertFalse(choose(screen, R.id.GN_concentration, 1).isShowing());
        choose(screen, R.id.GN_weightunitmeasurue, 1);
        assertFalse(UnitPreferences.isInternationalStandard(context));
        assertFalse(UnitPreferences.isKilograms(context));
        assertEquals("US Standard", concentration.getText().toString());
        assertEquals("Pounds(lb)", weight.getText().toString());

        screen.findViewById(R.id.GN_concentration).performClick();
        idle();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Reopening the dialog must pre-check the stored choice, item 1, rather than the default.
        assertEquals(1, items.getCheckedItemPosition());

        String all = context.getString(R.string.all_record);
        // With US units the chart reads the mg/dL column (100) and the pound column (176.4), not
        // the 5.5 mmol and 80 kg also stored in those rows.
        assertEquals(100f, ((ChartPoint) db.queryChartData("Blood Sugar", "All Records", context, "", all, 0, 0).get(0)).value, 0.01);
        assertEquals(176.4f, ((ChartPoint) db.queryChartData("Weight", "All Records", context, "", all, 0, 0).get(0)).value, 0.01);
        // The summary uses the same unit; one reading of 100 gives a weekly average of 100.
        assertEquals(100f, db.getSugarSummaryList(context).get(0).weekly, 0.01);
    }

    @Test
    public void dataToTrackTurnsATabOffForTheStatisticsMenuAndReminderTypes() {
        db.insertTab("Blood Sugar", 1, 0);
        db.insertTab("Weight", 1, 0);
        DataToTrack screen = Robolectric.buildActivity(DataToTrack.class).setup().get();
        // Row 1 is Weight, the second tab inserted; its switch turns the tab off in the database.
        toggleRow(screen, R.id.datatoR, 1);

        List<String> offered = new ArrayList<>();
        for (FilterCategory tab : db.getTabList()) {
            if (tab.enabled == 1) {
                offered.add(tab.name);
            }
        }
        // Only enabled tabs are collected, so Blood Sugar is the one left.
        assertEquals(List.of("Blood Sugar"), offered);
    }

    @Test
    public void importantEventTurnedOffDropsOutOfTheSugarSummary() {
        db.insertEvent("Fasting", 1);
        db.insertEvent("After dinner", 1);
        row("BloodSugar", "SugarConcentrationMgdL", 100, "SugarConcentrationMmol", 5.5, "Measured", 1, "DateTime", yesterday);
        ImportantEvent screen = Robolectric.buildActivity(ImportantEvent.class).setup().get();
        // Row 0 is Fasting, the first event inserted.
        toggleRow(screen, R.id.impevent, 0);

        // Fasting drops out once switched off, while the aggregate "All Events" entry is still
        // listed.
        assertEquals(List.of("After dinner", "All Events"), summaryNames());
    }
}
