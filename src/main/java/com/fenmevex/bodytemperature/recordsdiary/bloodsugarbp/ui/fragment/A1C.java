/*
 * Lists A1C records through the shared record list; its static rows method, also used by the
 * report, formats each record.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment;

import android.content.Context;

import com.fenmevex.bodytemperature.recordsdiary.R;

import java.util.ArrayList;

import model.A1cRecord;
import utils.UnitPreferences;

/** The A1C results, newest first, with the average blood sugar they stand for in the chosen unit. */
public class A1C extends RecordListActivity {

    @Override
    protected int title() {
        return R.string.home_a1c;
    }

    @Override
    protected ArrayList<String[]> loadRows() {
        return rows(this, dbHelper.getA1cList());
    }

    public static ArrayList<String[]> rows(Context context, ArrayList<A1cRecord> records) {
        boolean mmol = UnitPreferences.isInternationalStandard(context);
        ArrayList<String[]> rows = new ArrayList<>();
        for (A1cRecord record : records) {
            // The unit preference picks which stored average is shown: an a1c of 6.5 with averages
            // of 7.8 mmol/L and 140.0 mg/dL reads "6.5 % (7.8 mmol/L)" or "6.5 % (140.0 mg/dL)";
            // the measured text and the note become the details.
            String average = mmol ? number(record.avgSugarMmol) + " mmol/L" : number(record.avgSugarMgdl) + " mg/dL";
            rows.add(row(context, record.dateTime, number(record.a1c) + " % (" + average + ")",
                    record.measured, record.note));
        }
        return rows;
    }
}
