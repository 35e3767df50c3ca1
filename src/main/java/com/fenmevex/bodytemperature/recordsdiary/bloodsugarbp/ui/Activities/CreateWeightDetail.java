/*
 * Fills the shared add-record form for the Weight table: the hint follows the unit preference, and
 * fill converts the typed number so that both columns always hold it.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities;

import android.content.ContentValues;
import android.os.Bundle;
import android.widget.EditText;

import com.fenmevex.bodytemperature.recordsdiary.R;

import utils.UnitPreferences;

/** Adds a weight, typed in kilograms or pounds as chosen; both columns are stored. */
public class CreateWeightDetail extends CreateRecordDetail {

    @Override
    protected int layout() {
        return R.layout.create_weight;
    }

    @Override
    protected String table() {
        return "Weight";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((EditText) findViewById(R.id.wt_value)).setHint(UnitPreferences.isKilograms(this)
                ? R.string.form_weight_kg : R.string.form_weight_lb);
    }

    @Override
    protected boolean fill(ContentValues values) {
        Float weight = number(R.id.wt_value, R.string.form_enter_weight);
        if (weight == null) {
            return false;
        }
        boolean kg = UnitPreferences.isKilograms(this);
        // Uses 2.20462 pounds per kilogram: 154 typed in pounds stores about 69.85 kg and 154 lb,
        // and 70 typed in kilograms stores 70 kg and about 154.32 lb.
        values.put("WeightsKg", kg ? weight : weight / 2.20462f);
        values.put("WeightsLb", kg ? weight * 2.20462f : weight);
        return true;
    }
}
