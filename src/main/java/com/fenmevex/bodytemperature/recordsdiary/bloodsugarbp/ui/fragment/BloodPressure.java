/*
 * Lists blood pressure records through the shared record list; the static rows method formats them
 * for this screen and for the report.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment;

import android.content.Context;

import com.fenmevex.bodytemperature.recordsdiary.R;

import java.util.ArrayList;

import model.BloodPressureRecord;

/** The blood pressure readings, newest first, with pulse and arm. */
public class BloodPressure extends RecordListActivity {

    @Override
    protected int title() {
        return R.string.home_blood_pressure;
    }

    @Override
    protected ArrayList<String[]> loadRows() {
        return rows(this, dbHelper.getBloodPressureList());
    }

    public static ArrayList<String[]> rows(Context context, ArrayList<BloodPressureRecord> records) {
        ArrayList<String[]> rows = new ArrayList<>();
        for (BloodPressureRecord record : records) {
            // Pressures are rounded to whole numbers, so 119.6 and 80.2 read "120/80 mmHg"; the
            // pulse detail is never empty, so it always leads the details.
            rows.add(row(context, record.dateTime, Math.round(record.systolic) + "/" + Math.round(record.diastolic) + " mmHg",
                    "Pulse " + record.pulse, record.measuredArm, record.note, record.tag));
        }
        return rows;
    }
}
