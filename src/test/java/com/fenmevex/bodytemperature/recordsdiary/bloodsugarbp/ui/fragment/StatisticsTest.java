/*
 * Checks the Statistics screen: the line chart built from the chosen category and period, the
 * blood pressure series toggles, the saved filter dialog, the floating menu of enabled tabs and
 * the per-event summary list. @Before seeds tabs, two events and readings at fixed offsets from
 * `now`, so each expected value can be worked out from those rows. Helpers change spinners and
 * dialogs and idle the looper, then read the chart's LineData and the screen's fields directly.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import app.database.BloodSugarDatabase;

import com.fenmevex.bodytemperature.recordsdiary.R;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities.CreateBloodPressureDetail;
import com.github.clans.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    /**
     * One day in milliseconds, used to place rows a whole number of days before `now`.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Context context = RuntimeEnvironment.getApplication();
    private final BloodSugarDatabase db = new BloodSugarDatabase(context);
    /**
     * Taken once per test, so the seeded times and the expected axis labels refer to the same
     * instant.
     */
    private final long now = System.currentTimeMillis();

    /** Tabs and events as the home screen seeds them (Weight switched off), and records of each kind. */
    @Before
    public void seed() {
        db.insertTab("Statistics", 1, R.drawable.ic_action_st);
        db.insertTab("Blood Sugar", 1, R.drawable.ic_action_bs_1);
        db.insertTab("Medication", 1, R.drawable.ic_action_md_1);
        db.insertTab("Blood Pressure", 1, R.drawable.ic_action_bp_1);
        db.insertTab("Weight", 0, R.drawable.ic_action_wt_1);
        db.insertTab("A1C", 1, R.drawable.ic_action_ac_1);
        db.insertEvent("Before breakfast", 1);
        db.insertEvent("After breakfast", 1);
        row("BloodSugar", 40, "SugarConcentrationMmol", 10f, "Measured", "2");
        row("BloodSugar", 2, "SugarConcentrationMmol", 8f, "Measured", "1");
        row("BloodSugar", 1, "SugarConcentrationMmol", 6f, "Measured", "1");
        row("BloodSugar", 1, "SugarConcentrationMmol", 4f, "Measured", "2");
        row("BloodPressure", 40, "SystolicPressure", 120f, "DiastolicPressure", 80f, "Pulse", 70);
        row("BloodPressure", 2, "SystolicPressure", 130f, "DiastolicPressure", 85f, "Pulse", 72);
        row("BloodPressure", 1, "SystolicPressure", 140f, "DiastolicPressure", 90f, "Pulse", 74);
        row("Weight", 40, "WeightsKg", 80f);
        row("Weight", 2, "WeightsKg", 78f);
    }

    private void row(String table, int daysAgo, Object... pairs) {
        ContentValues values = new ContentValues();
        // The time is `daysAgo` whole days before `now`, written as a string of milliseconds.
        values.put("DateTime", String.valueOf(now - daysAgo * DAY));
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        db.getWritableDatabase().insert(table, null, values);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Statistics select(Statistics screen, int tab, int period) {
        // Tab first, then period, then one idle, so the chart is rebuilt from both choices.
        screen.tabSpinner.setSelection(tab);
        screen.recordsSpinner.setSelection(period);
        idle();
        return screen;
    }

    private static List<ILineDataSet> sets(Statistics screen) {
        return ((LineData) screen.chart.getData()).dataSets;
    }

    private static List<Float> values(Object set) {
        List<Float> values = new ArrayList<>();
        for (Entry entry : ((LineDataSet) set).values) {
            values.add(entry.y);
        }
        return values;
    }

    private Statistics start() {
        Statistics screen = Robolectric.buildActivity(Statistics.class).setup().get();
        idle();
        return screen;
    }

    @Test
    public void categoryAndPeriodGiveTheChartItsPoints() {
        Statistics screen = start();
        // The default view has one series holding all four sugar readings, and the first x label
        // is the oldest day, forty days ago.
        assertEquals(1, sets(screen).size());
        assertEquals(4, values(sets(screen).get(0)).size());
        assertEquals(AppUtils.formatDate(now - 40 * DAY, "d MMM"), screen.chart.getXAxis().valueFormatter.getFormattedValue(0));

        select(screen, 0, 1);
        // Period 1 merges the two readings from one day ago into their mean, (6 + 4) / 2 = 5, and
        // keeps the forty-day reading, so index 2 is yesterday.
        assertEquals(List.of(10f, 8f, 5f), values(sets(screen).get(0)));
        assertEquals(AppUtils.formatDate(now - DAY, "d MMM"), screen.chart.getXAxis().valueFormatter.getFormattedValue(2));
    }

    @Test
    public void bloodPressureHasThreeSeriesEachToggledByItsBox() {
        Statistics screen = select(start(), 1, 0);
        List<ILineDataSet> sets = sets(screen);
        // Series order is systolic, diastolic, then pulse, each oldest first.
        assertEquals(List.of(120f, 130f, 140f), values(sets.get(0)));
        assertEquals(List.of(80f, 85f, 90f), values(sets.get(1)));
        assertEquals(List.of(70f, 72f, 74f), values(sets.get(2)));
        assertEquals(View.VISIBLE, screen.pulseBox.getVisibility());

        // `sets` holds the same data set objects the chart uses, so the toggle shows up on them
        // with no reload; a second click turns the series back on.
        screen.diastolicBox.performClick();
        assertFalse(((LineDataSet) sets.get(1)).visible);
        assertTrue(((LineDataSet) sets.get(0)).visible && ((LineDataSet) sets.get(2)).visible);
        screen.diastolicBox.performClick();
        assertTrue(((LineDataSet) sets.get(1)).visible);
        screen.pulseBox.performClick();
        assertFalse(((LineDataSet) sets.get(2)).visible);
    }

    @Test
    public void categoryWithoutRecordsLeavesTheChartEmpty() {
        // With no sugar rows, the pressure category still gives its three series. The sugar
        // category, and category 3 with no seeded rows, leave the chart with no data at all, while
        // weight keeps its one series.
        db.getWritableDatabase().delete("BloodSugar", null, null);
        Statistics screen = select(start(), 1, 0);
        assertEquals(3, sets(screen).size());
        select(screen, 0, 0);
        assertEquals(null, screen.chart.getData());
        select(screen, 2, 0);
        assertEquals(1, sets(screen).size());
        select(screen, 3, 0);
        assertEquals(null, screen.chart.getData());
    }

    /**
     * Opens the filter dialog and picks a period before returning its view, so the caller can save
     * it or set dates.
     */
    private View filter(Statistics screen, int period) {
        screen.filterButton.performClick();
        idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((Spinner) dialog.findViewById(R.id.timePeriodSpinner)).setSelection(period);
        idle();
        return dialog;
    }

    private static void pick(View dialog, int id, long millis) {
        dialog.findViewById(id).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        // Copies year, month and day from the millisecond value into the picker, so the chosen
        // date matches `now - n * DAY` in local time.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void savedFilterNarrowsTheChart() {
        Statistics screen = select(start(), 2, 0);
        assertEquals(List.of(80f, 78f), values(sets(screen).get(0)));

        // Period 3 drops the forty-day weight and keeps only 78, from two days ago.
        filter(screen, 3).findViewById(R.id.save).performClick();
        idle();
        assertEquals(List.of(78f), values(sets(screen).get(0)));

        View dialog = filter(screen, 7);
        // Period 7 shows the custom range row with its start and end pickers.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.periodTV).getVisibility());
        pick(dialog, R.id.startTime, now - 45 * DAY);
        // Forty-five to thirty days ago takes in only the forty-day weight, 80.
        pick(dialog, R.id.endTime, now - 30 * DAY);
        assertEquals(AppUtils.formatDate(now - 30 * DAY, "dd/MM/yyyy"), ((TextView) dialog.findViewById(R.id.endTime)).getText().toString());
        dialog.findViewById(R.id.save).performClick();
        idle();
        assertEquals(List.of(80f), values(sets(screen).get(0)));
        // The screen keeps the saved period index after the dialog closes.
        assertEquals(7, screen.periodIndex);
    }

    @Test
    public void floatingMenuHoldsTheEnabledTabsAndOpensTheirForms() {
        Statistics screen = start();
        List<String> labels = new ArrayList<>();
        FloatingActionButton pressure = null;
        for (int i = 0; i < screen.floatingMenu.getChildCount(); i++) {
            View child = screen.floatingMenu.getChildAt(i);
            // Children that are not action buttons have no label and are skipped.
            String label = child instanceof FloatingActionButton ? ((FloatingActionButton) child).getLabelText() : null;
            if (label != null) {
                labels.add(label);
                pressure = label.equals("Blood Pressure") ? (FloatingActionButton) child : pressure;
            }
        }
        // Statistics itself and the switched-off Weight tab are not offered; the rest keep their
        // insertion order.
        assertEquals(List.of("Blood Sugar", "Medication", "Blood Pressure", "A1C"), labels);

        pressure.performClick();
        assertEquals(CreateBloodPressureDetail.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void summaryListsEachEventsAveragesAndReloadsOnReturn() {
        // The controller is kept so the test can pause and resume the same screen later.
        ActivityController<Statistics> controller = Robolectric.buildActivity(Statistics.class).setup();
        idle();
        Statistics screen = controller.get();
        assertEquals(3, screen.statsItems.size());
        assertEquals("Before breakfast", screen.statsItems.get(0).eventName);
        // Event 1 within the week: (8 + 6) / 2 = 7.
        assertEquals(7f, screen.statsItems.get(0).weekly, 0.01f);
        // Item 2 averages all four readings: (10 + 8 + 6 + 4) / 4 = 7.
        assertEquals(7f, screen.statsItems.get(2).tmonthly, 0.01f);
        View first = screen.recyclerView.getChildAt(0);
        // The list row shows the same weekly value with one decimal.
        assertEquals("7.0", ((TextView) first.findViewById(R.id.stats_weekly)).getText().toString());

        row("BloodSugar", 1, "SugarConcentrationMmol", 11f, "Measured", "1");
        // Resuming must reload the list and chart from the database.
        controller.pause().resume();
        idle();
        // Event 1 now has 8, 6 and 11 in the week: 25 / 3 ≈ 8.33. The tolerance allows for
        // rounding.
        assertEquals(25f / 3, screen.statsItems.get(0).weekly, 0.06f);
        // The chart now holds the new reading too, five points in all.
        assertEquals(5, values(sets(screen).get(0)).size());
    }
}
