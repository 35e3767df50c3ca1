/*
 * Lists blood sugar records through the shared record list; its static rows method formats them
 * for this screen and for the report.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment;

import android.content.Context;

import com.fenmevex.bodytemperature.recordsdiary.R;

import java.util.ArrayList;

import model.BloodSugarRecord;
import utils.UnitPreferences;

/** The blood sugar readings, newest first, in mmol/L or mg/dL as chosen. */
public class BloodSugar extends RecordListActivity {

    @Override
    protected int title() {
        return R.string.home_blood_sugar;
    }

    @Override
    protected ArrayList<String[]> loadRows() {
        return rows(this, dbHelper.getBloodSugarList());
    }

    public static ArrayList<String[]> rows(Context context, ArrayList<BloodSugarRecord> records) {
        boolean mmol = UnitPreferences.isInternationalStandard(context);
        ArrayList<String[]> rows = new ArrayList<>();
        for (BloodSugarRecord record : records) {
            // The unit preference picks a stored column rather than converting: a record of 7.0
            // and 126.0 reads "7.0 mmol/L" or "126.0 mg/dL"; event name, note and tag follow as
            // details, with empty ones left out.
            rows.add(row(context, record.dateTime, mmol ? number(record.mmol) + " mmol/L" : number(record.mgdl) + " mg/dL",
                    record.eventName, record.note, record.tag));
        }
        return rows;
    }
}
