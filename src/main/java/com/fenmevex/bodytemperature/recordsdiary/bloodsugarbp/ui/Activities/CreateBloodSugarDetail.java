/*
 * Fills the shared add-record form for the BloodSugar table. On creation it sets the value hint
 * for the chosen unit, loads the events from the database into the spinner and lists the saved
 * food estimates. The parent's save calls fill, which reads the typed value, stores it in both
 * units and adds the id of the event picked in the spinner. The estimate list is rebuilt from the
 * database on creation and after every return from EstimateDetail.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenmevex.bodytemperature.recordsdiary.R;

import java.util.ArrayList;

import model.EventRecord;
import model.FoodEstimate;

import utils.UnitPreferences;

/**
 * Adds a blood sugar reading, typed in the chosen unit, with the event it was measured at; the
 * "Food estimate" button opens EstimateDetail for a new estimate, and the saved foods listed under
 * it open it to edit theirs. The list is read again whenever EstimateDetail returns.
 */
public class CreateBloodSugarDetail extends CreateRecordDetail {
    /**
     * Kept in the database's order, so a spinner position is also an index into this list; fill
     * relies on that to find the event's id.
     */
    public ArrayList<EventRecord> events;
    public Spinner eventSpinner;
    public LinearLayout estimateList;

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
        // Request code 0 is used for both new and edited estimates, and onActivityResult does not
        // tell them apart.
        findViewById(R.id.bs_estimate).setOnClickListener(
                v -> startActivityForResult(new Intent(this, EstimateDetail.class), 0));
        estimateList = findViewById(R.id.bs_estimate_list);
        showEstimates();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every return, whatever the result code, so a saved, edited or cancelled
        // estimate all lead to the same fresh list.
        showEstimates();
    }

    private void showEstimates() {
        // The old rows are dropped first so that repeated calls don't list an estimate twice.
        estimateList.removeAllViews();
        for (FoodEstimate estimate : dbHelper.getEstimateList()) {
            TextView row = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, estimateList, false);
            row.setText(getString(R.string.estimate_row, estimate.name, estimate.grams));
            // Passes the Edit flag and this row's estimate under the ES key.
            row.setOnClickListener(v -> startActivityForResult(new Intent(this, EstimateDetail.class)
                    .putExtra("Edit", true).putExtra("ES", estimate), 0));
            estimateList.addView(row);
        }
    }

    @Override
    protected boolean fill(ContentValues values) {
        Float sugar = number(R.id.bs_value, R.string.form_enter_sugar);
        if (sugar == null) {
            return false;
        }
        boolean mmol = UnitPreferences.isInternationalStandard(this);
        // Both columns are filled using 18 mg/dL per mmol/L: 126 typed in mg/dL stores 7.0 and
        // 126, and 7.0 typed in mmol/L stores 7.0 and 126.0.
        values.put("SugarConcentrationMmol", mmol ? sugar : sugar / 18);
        values.put("SugarConcentrationMgdL", mmol ? sugar * 18 : sugar);
        // The position is -1 when the spinner has no events, and then no Measured value is put.
        int position = eventSpinner.getSelectedItemPosition();
        if (position >= 0) {
            values.put("Measured", events.get(position).id);
        }
        return true;
    }
}
