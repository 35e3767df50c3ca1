/*
 * CreateRecordDetail subclass for the BloodPressure table. fill reads systolic, diastolic and
 * pulse in that order, then stores them together with the arm text.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities;

import android.content.ContentValues;

import com.fenmevex.bodytemperature.recordsdiary.R;

/** Adds a blood pressure reading: systolic, diastolic, pulse and the arm it was measured on. */
public class CreateBloodPressureDetail extends CreateRecordDetail {

    @Override
    protected int layout() {
        return R.layout.create_blood_pressure;
    }

    @Override
    protected String table() {
        return "BloodPressure";
    }

    @Override
    protected boolean fill(ContentValues values) {
        Float systolic = number(R.id.bp_systolic, R.string.form_enter_systolic);
        // Each field is read only if the one before it gave a value, so the first missing field
        // ends the chain. A null pulse therefore stands for any failure.
        Float diastolic = systolic == null ? null : number(R.id.bp_diastolic, R.string.form_enter_diastolic);
        Float pulse = diastolic == null ? null : number(R.id.bp_pulse, R.string.form_enter_pulse);
        if (pulse == null) {
            return false;
        }
        values.put("SystolicPressure", systolic);
        values.put("DiastolicPressure", diastolic);
        // Pulse is stored rounded to a whole number, so 72.5 becomes 73, while both pressures keep
        // their float values.
        values.put("Pulse", Math.round(pulse));
        values.put("MeasuredArm", text(R.id.bp_arm));
        return true;
    }
}
