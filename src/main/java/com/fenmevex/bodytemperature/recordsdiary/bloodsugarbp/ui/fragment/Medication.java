/*
 * Lists medication records through the shared record list; its static rows method formats them for
 * this screen and for the report.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment;

import android.content.Context;

import com.fenmevex.bodytemperature.recordsdiary.R;

import java.util.ArrayList;

import model.MedicationRecord;

/** The medications taken, newest first, with their dosage. */
public class Medication extends RecordListActivity {

    @Override
    protected int title() {
        return R.string.home_medication;
    }

    @Override
    protected ArrayList<String[]> loadRows() {
        return rows(this, dbHelper.getMedicationList());
    }

    public static ArrayList<String[]> rows(Context context, ArrayList<MedicationRecord> records) {
        ArrayList<String[]> rows = new ArrayList<>();
        for (MedicationRecord record : records) {
            // Shows the name, the dosage to one decimal and the unit, e.g. "Insulin 10.0 units";
            // note and tag become the details.
            rows.add(row(context, record.dateTime, record.medication + " " + number(record.dosage) + " " + record.unitMeasured,
                    record.note, record.tag));
        }
        return rows;
    }
}
