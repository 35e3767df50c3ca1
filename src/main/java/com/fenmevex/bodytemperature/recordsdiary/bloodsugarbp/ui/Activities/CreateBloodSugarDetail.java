package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.fenmevex.bodytemperature.recordsdiary.R;

import java.util.ArrayList;

import model.EventRecord;

import utils.UnitPreferences;

/**
 * Adds a blood sugar reading, typed in the chosen unit, with the event it was measured at; the
 * "Food estimate" button opens EstimateDetail for a new estimate.
 */
public class CreateBloodSugarDetail extends CreateRecordDetail {
    public ArrayList<EventRecord> events;
    public Spinner eventSpinner;

    @Override
    protected int layout() {
        return R.layout.create_blood_sugar;
    }

    @Override
    protected String table() {
        return "BloodSugar";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((EditText) findViewById(R.id.bs_value)).setHint(UnitPreferences.isInternationalStandard(this)
                ? R.string.form_sugar_mmol : R.string.form_sugar_mgdl);
        events = dbHelper.getEventList();
        ArrayList<String> names = new ArrayList<>();
        for (EventRecord event : events) {
            names.add(event.name);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        eventSpinner = findViewById(R.id.bs_event);
        eventSpinner.setAdapter(adapter);
        findViewById(R.id.bs_estimate).setOnClickListener(
                v -> startActivity(new Intent(this, EstimateDetail.class)));
    }

    @Override
    protected boolean fill(ContentValues values) {
        Float sugar = number(R.id.bs_value, R.string.form_enter_sugar);
        if (sugar == null) {
            return false;
        }
        boolean mmol = UnitPreferences.isInternationalStandard(this);
        values.put("SugarConcentrationMmol", mmol ? sugar : sugar / 18);
        values.put("SugarConcentrationMgdL", mmol ? sugar * 18 : sugar);
        int position = eventSpinner.getSelectedItemPosition();
        if (position >= 0) {
            values.put("Measured", events.get(position).id);
        }
        return true;
    }
}
