/*
 * Handles the add-reminder button: it reads the tab list from the database, drops its first entry,
 * and offers the names of the remaining enabled tabs in a list dialog whose choice goes to
 * ReminderTypeDialogListener.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities;

import android.text.Html;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import adapters.FilterCategoryAdapter;

import java.util.ArrayList;

import model.FilterCategory;

public class ReminderTypeClickListener implements View.OnClickListener {
    public final DailyReminder reminder;
    public ReminderTypeClickListener(DailyReminder reminder){
        this.reminder = reminder;

    }
    @Override
    public void onClick(View view ) {
        ArrayList<String> x=new ArrayList<String>();
         ArrayList<FilterCategory> fg = new ArrayList<>();
        fg = reminder.dbHelper.getTabList();
        // Stored on the activity so that its onResume can notify it; it is built before the first
        // entry is removed.
        reminder.adapter = new FilterCategoryAdapter(reminder.context, fg);
        // Calls remove(int), so this drops the entry at position 0 rather than an element equal to
        // 0.
        fg.remove(DailyReminder.DEFAULT_INDEX);
        // Only entries whose enabled equals 1 become choices; if none do, the dialog opens with no
        // items.
        for (int i=0;i<fg.size();i++) {
            if(fg.get(i).enabled==1)
                x.add(fg.get(i).name);

        }
        final String[] type = x.toArray(new String[x.size()]);
        Log.e("hggf", "onClick: tabgdfg" +x.size());

        AlertDialog.Builder builder = new AlertDialog.Builder(reminder);
        // Title and list items of the dialog
        builder.setTitle(Html.fromHtml("<font color='#025C8A'>Select Reminder Type</font>"));
        builder.setItems(type, new ReminderTypeDialogListener(this,type));
        AlertDialog dialog = builder.create();
        dialog.show();


    }


}
