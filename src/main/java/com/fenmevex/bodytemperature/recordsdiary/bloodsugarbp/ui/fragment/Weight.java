/*
 * Lists weight records through the shared record list; its static rows method formats them for
 * this screen and for the report.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment;

import android.content.Context;

import com.fenmevex.bodytemperature.recordsdiary.R;

import java.util.ArrayList;

import model.WeightRecord;
import utils.UnitPreferences;

/** The weights, newest first, in kilograms or pounds as chosen. */
public class Weight extends RecordListActivity {

    @Override
    protected int title() {
        return R.string.home_weight;
    }

    @Override
    protected ArrayList<String[]> loadRows() {
        return rows(this, dbHelper.getWeightList());
    }

    public static ArrayList<String[]> rows(Context context, ArrayList<WeightRecord> records) {
        boolean kg = UnitPreferences.isKilograms(context);
        ArrayList<String[]> rows = new ArrayList<>();
        for (WeightRecord record : records) {
            // The unit preference picks which stored column is shown, e.g. "70.0 kg" or "154.3
            // lb"; note and tag become the details.
            rows.add(row(context, record.dateTime, kg ? number(record.weightKg) + " kg" : number(record.weightLb) + " lb",
                    record.note, record.tag));
        }
        return rows;
    }
}
