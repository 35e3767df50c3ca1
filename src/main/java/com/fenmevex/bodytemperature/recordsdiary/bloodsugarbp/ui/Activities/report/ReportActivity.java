/*
 * Reuses the shared record list with its own layout, adding a category spinner and two date
 * buttons that hold the range as epoch milliseconds. Any change of category or date calls refresh,
 * which relabels the buttons in the chosen date format and then reloads through loadRows. loadRows
 * asks the database for the chosen category's report list between startDate and endDate. It turns
 * that list into rows with the category screen's static rows method.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities.report;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.fenmevex.bodytemperature.recordsdiary.R;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment.A1C;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment.BloodPressure;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment.BloodSugar;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment.Medication;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment.RecordListActivity;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment.Weight;

import java.util.ArrayList;
import java.util.Calendar;

import utils.AppUtils;
import utils.UnitPreferences;

/**
 * The records of one category (the report_categories order) from the start day to the end day,
 * both included; the days are picked with the two date buttons, the last month until then.
 */
public class ReportActivity extends RecordListActivity {
    public Spinner categorySpinner;
    public Button startButton;
    public Button endButton;
    /**
     * The range bounds in epoch milliseconds; onCreate sets them before the first refresh from
     * onResume, so the first labels already show the default month.
     */
    public long startDate;
    public long endDate;

    @Override
    protected int layout() {
        return R.layout.activity_report;
    }

    @Override
    protected int title() {
        return R.string.report_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Calendar calendar = Calendar.getInstance();
        endDate = calendar.getTimeInMillis();
        // Calendar.add keeps the day of month where it can and clamps it otherwise: opened at
        // 10:00 on 15 March, the range starts at 10:00 on 15 February, and from 31 March it starts
        // on the last day of February.
        calendar.add(Calendar.MONTH, -1);
        startDate = calendar.getTimeInMillis();
        categorySpinner = findViewById(R.id.report_category);
        ArrayAdapter<CharSequence> categories = ArrayAdapter.createFromResource(this,
                R.array.report_categories, android.R.layout.simple_spinner_item);
        categories.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(categories);
        // Each category choice reloads the list, since loadRows reads the spinner position.
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                refresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        startButton = findViewById(R.id.report_start);
        endButton = findViewById(R.id.report_end);
        startButton.setOnClickListener(v -> pickDate(true));
        endButton.setOnClickListener(v -> pickDate(false));
    }

    private void pickDate(final boolean start) {
        Calendar shown = Calendar.getInstance();
        // The dialog opens on the current value of the bound being changed.
        shown.setTimeInMillis(start ? startDate : endDate);
        new DatePickerDialog(this, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // Only year, month and day are replaced, so the picked bound keeps the current time of
            // day rather than midnight.
            picked.set(year, month, day);
            if (start) {
                startDate = picked.getTimeInMillis();
            } else {
                endDate = picked.getTimeInMillis();
            }
            refresh();
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void refresh() {
        String pattern = UnitPreferences.getDateFormat(this);
        // The labels are set before super.refresh reloads, so they always match the range being
        // queried; the date pattern is read each time, so a changed setting shows on the next
        // refresh.
        startButton.setText(AppUtils.formatDate(startDate, pattern));
        endButton.setText(AppUtils.formatDate(endDate, pattern));
        super.refresh();
    }

    @Override
    protected ArrayList<String[]> loadRows() {
        // Positions follow the report_categories order; 0 and -1, which means nothing selected,
        // both fall to blood sugar.
        switch (categorySpinner.getSelectedItemPosition()) {
            case 1:
                return BloodPressure.rows(this, dbHelper.getBloodPressureReportList(startDate, endDate));
            case 2:
                return Medication.rows(this, dbHelper.getMedicationReportList(startDate, endDate));
            case 3:
                return Weight.rows(this, dbHelper.getWeightReportList(startDate, endDate));
            case 4:
                return A1C.rows(this, dbHelper.getA1cReportList(startDate, endDate));
            default:
                return BloodSugar.rows(this, dbHelper.getBloodSugarReportList(startDate, endDate));
        }
    }
}
