/*
 * CreateRecordDetail subclass that supplies the A1c layout and table, plus a fill step that reads
 * the A1C percentage and derives the average glucose from it.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities;

import android.content.ContentValues;

import com.fenmevex.bodytemperature.recordsdiary.R;

/** Adds an A1C result (%) with the average blood sugar it stands for in both units. */
public class CreateA1cDetail extends CreateRecordDetail {

    @Override
    protected int layout() {
        return R.layout.create_a1c;
    }

    @Override
    protected String table() {
        return "A1c";
    }

    @Override
    protected boolean fill(ContentValues values) {
        Float a1c = number(R.id.ac_value, R.string.form_enter_a1c);
        if (a1c == null) {
            return false;
        }
        // Linear estimate of 28.7 × A1C − 46.7 mg/dL: an A1C of 7 gives 154.2, and dividing by 18
        // gives about 8.57 mmol/L.
        float mgdl = 28.7f * a1c - 46.7f;
        values.put("A1C", a1c);
        values.put("AvgsugconMgdl", mgdl);
        values.put("AvgsugconMmol", mgdl / 18);
        values.put("Measured", text(R.id.ac_measured));
        return true;
    }
}
