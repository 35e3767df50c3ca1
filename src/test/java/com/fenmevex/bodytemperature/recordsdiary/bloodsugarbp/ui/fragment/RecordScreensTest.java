/*
 * Checks that the record list screens and the report screen show stored rows in the chosen units
 * and date format. Rows are inserted straight into the database at noon on fixed January 2024
 * days. shown() then flattens the visible list into "date|value|detail" strings, or the empty
 * label's text, so a whole screen can be compared with one list. A new activity is built for each
 * reading, so every screen picks up the current preferences and rows.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.database.BloodSugarDatabase;
import com.fenmevex.bodytemperature.recordsdiary.R;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities.CreateWeightDetail;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities.report.ReportActivity;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import utils.UnitPreferences;

@RunWith(RobolectricTestRunner.class)
public class RecordScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final BloodSugarDatabase db = new BloodSugarDatabase(context);

    /**
     * Local noon on the given January 2024 day. The milliseconds field keeps the current time's
     * value, which stays hidden at minute precision.
     */
    private static long noon(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.JANUARY, day, 12, 0, 0);
        return calendar.getTimeInMillis();
    }

    private void put(String table, int day, Object... columns) {
        ContentValues values = new ContentValues();
        // DateTime is stored as a string of epoch milliseconds, just like the other columns.
        values.put("DateTime", String.valueOf(noon(day)));
        for (int i = 0; i < columns.length; i += 2) {
            values.put((String) columns[i], String.valueOf(columns[i + 1]));
        }
        db.getWritableDatabase().insert(table, null, values);
    }

    /** The shown rows as "date|values|details", or the empty label's text when it shows. */
    private static List<String> shown(Activity screen) {
        // Adapter updates are posted, so the list is read only after the looper is idle.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        // The empty label comes first when it is visible; the rows added below come after it.
        if (screen.findViewById(R.id.record_empty).getVisibility() == View.VISIBLE) {
            rows.add(((TextView) screen.findViewById(R.id.record_empty)).getText().toString());
        }
        RecyclerView list = screen.findViewById(R.id.record_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.record_date) + "|" + text(row, R.id.record_value) + "|" + text(row, R.id.record_detail));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Builds and starts a new screen, so the result reflects the database and preferences as they
     * stand at the call.
     */
    private static List<String> shown(Class<? extends Activity> screen) {
        return shown(Robolectric.buildActivity(screen).setup().get());
    }

    @Test
    public void eachScreenListsItsRecordsNewestFirstInTheChosenUnitsAndDateFormat() {
        // With no rows, the list shows only the empty label.
        assertEquals(List.of("No records"), shown(BloodSugar.class));
        UnitPreferences.setDateFormat(context, "dd/MM/yyyy");
        // US standard makes the sugar screen use the mg/dL column; the date format is
        // day/month/year.
        UnitPreferences.setInternationalStandard(context, false);
        db.insertEvent("Fasting", 1);
        put("BloodSugar", 5, "SugarConcentrationMmol", 5.5, "SugarConcentrationMgdL", 99, "Measured", 1, "Note", "ok");
        put("BloodSugar", 6, "SugarConcentrationMmol", 7, "SugarConcentrationMgdL", 126, "Measured", 1);
        put("BloodPressure", 5, "SystolicPressure", 120, "DiastolicPressure", 80, "Pulse", 70, "MeasuredArm", "Left");
        put("Medication", 5, "Medication", "Metformin", "Dosage", 500, "UnitMeasured", "mg", "Tag", "t");
        put("A1c", 5, "A1C", 7, "AvgsugconMgdl", 154.2, "AvgsugconMmol", 8.57, "Measured", "Lab");

        // The newest reading (day 6) comes first. The detail is the event name, with the note
        // appended after ", " when there is one.
        assertEquals(List.of("06/01/2024 12:00|126.0 mg/dL|Fasting", "05/01/2024 12:00|99.0 mg/dL|Fasting, ok"),
                shown(BloodSugar.class));
        assertEquals(List.of("05/01/2024 12:00|120/80 mmHg|Pulse 70, Left"), shown(BloodPressure.class));
        assertEquals(List.of("05/01/2024 12:00|Metformin 500.0 mg|t"), shown(Medication.class));
        assertEquals(List.of("05/01/2024 12:00|7.0 % (154.2 mg/dL)|Lab"), shown(A1C.class));

        UnitPreferences.setKilograms(context, false);
        // Saves through the form while pounds are chosen, so the typed value is read as pounds.
        Activity form = Robolectric.buildActivity(CreateWeightDetail.class).setup().get();
        ((EditText) form.findViewById(R.id.wt_value)).setText("220.5");
        form.findViewById(R.id.form_save).performClick();
        assertEquals("220.5 lb", shown(Weight.class).get(0).split("\\|")[1]);
        UnitPreferences.setKilograms(context, true);
        // The same record shown in kilograms: 220.5 lb × 0.4536 ≈ 100.0 kg, so both unit columns
        // were filled at save time.
        assertEquals("100.0 kg", shown(Weight.class).get(0).split("\\|")[1]);
    }

    private static void pick(ReportActivity report, int button, int day) {
        report.findViewById(button).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month is zero-based in the picker, so this is a January day.
        dialog.updateDate(2024, Calendar.JANUARY, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportListsTheChosenCategoryBetweenItsDatesOnly() {
        for (int day = 4; day <= 7; day++) {
            // The mg/dL value is day × 18 and the pound column is 0, so the report must read mmol
            // and kg under the default units.
            put("BloodSugar", day, "SugarConcentrationMmol", day, "SugarConcentrationMgdL", day * 18);
            put("Weight", day, "WeightsKg", 60 + day, "WeightsLb", 0);
        }
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        pick(report, R.id.report_start, 5);
        pick(report, R.id.report_end, 6);
        // The report labels its dates as MM.dd.yy: January 5 becomes "01.05.24".
        assertEquals("01.05.24", ((TextView) report.findViewById(R.id.report_start)).getText().toString());
        // Only days 5 and 6 fall in the range, both ends included, and they are listed oldest
        // first.
        assertEquals(List.of("01.05.24 12:00|5.0 mmol/L|", "01.06.24 12:00|6.0 mmol/L|"), shown(report));

        ((Spinner) report.findViewById(R.id.report_category)).setSelection(3);
        assertEquals(List.of("01.05.24 12:00|65.0 kg|", "01.06.24 12:00|66.0 kg|"), shown(report));
        pick(report, R.id.report_start, 7);
        // A start date after the end date leaves nothing in range, so the empty label shows.
        assertEquals(List.of("No records"), shown(report));
    }
}
