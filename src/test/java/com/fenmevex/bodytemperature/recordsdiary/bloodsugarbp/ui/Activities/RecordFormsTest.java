/*
 * Fills each record form under Robolectric, presses save and reads the stored row back with raw
 * SQL. The tests check values in both units, the refusal of empty or non-numeric input, and the
 * food-estimate round trip between the blood sugar form and EstimateDetail. type and save are the
 * shared path: start the form, set EditText fields by id, click save and idle the main looper.
 * row(table) asserts exactly one row, so each save is expected to insert one row.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.database.BloodSugarDatabase;

import com.fenmevex.bodytemperature.recordsdiary.R;

import model.BloodPressureRecord;
import model.FoodEstimate;
import model.MedicationRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.UnitPreferences;

@RunWith(RobolectricTestRunner.class)
public class RecordFormsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final BloodSugarDatabase db = new BloodSugarDatabase(context);

    /**
     * setClass points the given intent at the screen and keeps its extras, which opened relies on
     * for the intent a form started.
     */
    private Activity start(Class<? extends Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(context, screen)).setup().get();
    }

    /** Types each (id, text) pair into the form, clicks its save button and lets the click run. */
    private Activity type(Activity form, int save, Object... fields) {
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) form.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        form.findViewById(save).performClick();
        // Idling lets any work the save click posted run before isFinishing or the database is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    private Activity save(Class<? extends Activity> screen, Object... fields) {
        return type(start(screen, new Intent()), R.id.form_save, fields);
    }

    private ContentValues row(String table) {
        // Copies every column of the single expected row into ContentValues, which near then
        // parses with Double.parseDouble.
        try (Cursor cursor = db.getReadableDatabase().rawQuery("SELECT * FROM " + table, null)) {
            assertEquals(table, 1, cursor.getCount());
            cursor.moveToFirst();
            ContentValues values = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, values);
            return values;
        }
    }

    private static void near(double expected, ContentValues row, String column) {
        // A 0.01 tolerance absorbs float rounding in converted values, such as 5.5 × 18 = 99.
        assertEquals(column, expected, Double.parseDouble(row.getAsString(column)), 0.01);
    }

    @Test
    public void eachFormStoresItsRowWithBothUnitsAndCloses() {
        db.insertEvent("Before breakfast", 1);
        db.insertEvent("After breakfast", 1);
        // With pounds selected, the weight form reads 220.462 as pounds: 220.462 / 2.20462 = 100
        // kg.
        UnitPreferences.setKilograms(context, false);
        long before = System.currentTimeMillis();

        Activity sugar = start(CreateBloodSugarDetail.class, new Intent());
        ((Spinner) sugar.findViewById(R.id.bs_event)).setSelection(1);
        assertTrue(type(sugar, R.id.form_save, R.id.bs_value, "5.5", R.id.form_note, "n",
                R.id.form_tag, "t").isFinishing());
        ContentValues row = row("BloodSugar");
        near(5.5, row, "SugarConcentrationMmol");
        // 5.5 mmol/L times 18 gives the expected 99 mg/dL.
        near(99, row, "SugarConcentrationMgdL");
        assertEquals("2", row.getAsString("Measured"));
        assertEquals("n", row.getAsString("Note"));
        assertEquals("t", row.getAsString("Tag"));
        long time = Long.parseLong(row.getAsString("DateTime"));
        // DateTime is taken at save time, so it falls between before and now.
        assertTrue(time >= before && time <= System.currentTimeMillis());
        assertEquals("After breakfast", db.getBloodSugarList().get(0).eventName);

        assertTrue(save(CreateWeightDetail.class, R.id.wt_value, "220.462").isFinishing());
        near(100, row("Weight"), "WeightsKg");
        near(220.462, row("Weight"), "WeightsLb");

        save(CreateA1cDetail.class, R.id.ac_value, "7", R.id.ac_measured, "Lab");
        // The expected values match 28.7 × 7 − 46.7 = 154.2 mg/dL and 154.2 / 18 ≈ 8.567 mmol/L.
        near(154.2, row("A1c"), "AvgsugconMgdl");
        near(8.567, row("A1c"), "AvgsugconMmol");
        assertEquals("Lab", row("A1c").getAsString("Measured"));

        save(CreateBloodPressureDetail.class, R.id.bp_systolic, "120", R.id.bp_diastolic, "80",
                R.id.bp_pulse, "70", R.id.bp_arm, "Left");
        BloodPressureRecord pressure = db.getBloodPressureList().get(0);
        // Systolic and diastolic come back as floats and pulse as a whole number.
        assertEquals("120.0/80.0/70/Left", pressure.systolic + "/" + pressure.diastolic + "/"
                + pressure.pulse + "/" + pressure.measuredArm);

        save(CreateMedicationDetail.class, R.id.md_name, "Metformin", R.id.md_dosage, "500",
                R.id.md_unit, "mg");
        MedicationRecord medication = db.getMedicationList().get(0);
        assertEquals("Metformin 500.0 mg", medication.medication + " " + medication.dosage + " "
                + medication.unitMeasured);
    }

    @Test
    public void anEmptyOrNonNumericValueIsRefusedWithItsMessage() {
        // A lone space counts as empty: the form stays open and the field shows the sugar error.
        Activity sugar = save(CreateBloodSugarDetail.class, R.id.bs_value, " ");
        assertFalse(sugar.isFinishing());
        assertEquals(sugar.getString(R.string.form_enter_sugar),
                ((EditText) sugar.findViewById(R.id.bs_value)).getError().toString());

        Activity pressure = save(CreateBloodPressureDetail.class, R.id.bp_systolic, "120",
                R.id.bp_diastolic, "abc", R.id.bp_pulse, "70");
        assertFalse(pressure.isFinishing());
        assertEquals(pressure.getString(R.string.form_enter_diastolic),
                ((EditText) pressure.findViewById(R.id.bp_diastolic)).getError().toString());
        // Neither refused form may have inserted a row.
        assertEquals(0, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "BloodSugar")
                + DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "BloodPressure"));
    }

    /** The EstimateDetail that the form opened, started with the form's intent. */
    private Activity opened(Activity form) {
        // The form is expected to have started EstimateDetail for a result; that intent, extras
        // included, starts the estimate screen.
        Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(EstimateDetail.class.getName(), intent.getComponent().getClassName());
        return start(EstimateDetail.class, intent);
    }

    private static String row(LinearLayout list, int index) {
        return ((TextView) list.getChildAt(index)).getText().toString();
    }

    @Test
    public void foodEstimateIsAddedFromTheBloodSugarFormListedAndEdited() {
        Activity sugar = start(CreateBloodSugarDetail.class, new Intent());
        LinearLayout list = sugar.findViewById(R.id.bs_estimate_list);
        sugar.findViewById(R.id.bs_estimate).performClick();
        // Saving a new estimate finishes EstimateDetail, and receiveResult then hands its result
        // code and intent back to the blood sugar form.
        Activity estimate = type(opened(sugar), R.id.ES_save, R.id.ES_name, "Rice", R.id.ES_grams, "150");
        assertTrue(estimate.isFinishing());
        shadowOf(sugar).receiveResult(estimate.getIntent(), shadowOf(estimate).getResultCode(), shadowOf(estimate).getResultIntent());
        assertEquals("Rice, 150 g", row(list, 0));

        // Tapping the listed row reopens EstimateDetail with that estimate, so its grams field
        // comes prefilled.
        list.getChildAt(0).performClick();
        Activity edit = opened(sugar);
        assertEquals("150", ((EditText) edit.findViewById(R.id.ES_grams)).getText().toString());
        type(edit, R.id.ES_save, R.id.ES_name, "Brown rice", R.id.ES_grams, "200");
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Intent result = shadowOf(edit).getResultIntent();
        assertTrue(result.getBooleanExtra("dfd", false));
        shadowOf(sugar).receiveResult(edit.getIntent(), Activity.RESULT_OK, result);
        // The edit replaces the listed row instead of adding a second.
        assertEquals(1, list.getChildCount());
        assertEquals("Brown rice, 200 g", row(list, 0));
        ContentValues row = row("Estimate");
        // row(table) asserts a single Estimate row, so the edit updated the stored row instead of
        // inserting another.
        assertEquals("Brown rice/200", row.getAsString("FoodName") + "/" + row.getAsString("FoodGrams"));
        // The FoodEstimate sent back under BloodS carries the stored row's ID.
        assertEquals(row.getAsInteger("ID").intValue(), ((FoodEstimate) result.getParcelableExtra("BloodS")).id);
    }
}
