/*
 * Fills the shared add-record form for the Medication table from three text fields; the parent's
 * save stores the row only when fill returns true.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities;

import android.content.ContentValues;

import com.fenmevex.bodytemperature.recordsdiary.R;

/** Adds a medication taken: its name, dosage and the dosage's unit. */
public class CreateMedicationDetail extends CreateRecordDetail {

    @Override
    protected int layout() {
        return R.layout.create_medication;
    }

    @Override
    protected String table() {
        return "Medication";
    }

    @Override
    protected boolean fill(ContentValues values) {
        String medication = required(R.id.md_name, R.string.form_enter_medication);
        // The dosage is checked only after a name was given, so one error shows at a time; a
        // refused name leaves dosage null and ends the save.
        Float dosage = medication == null ? null : number(R.id.md_dosage, R.string.form_enter_dosage);
        if (dosage == null) {
            return false;
        }
        values.put("Medication", medication);
        values.put("Dosage", dosage);
        values.put("UnitMeasured", text(R.id.md_unit));
        return true;
    }
}
