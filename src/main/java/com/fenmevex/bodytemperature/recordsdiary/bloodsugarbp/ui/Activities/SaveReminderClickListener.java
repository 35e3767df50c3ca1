/*
 * Saves the reminder form. It requires a time to have been entered, then inserts a Reminder row
 * with the event name, type, picked time in milliseconds, a 1 or 0 flag from the switch, and the
 * link text. On success it adds the reminder to the activity's list and calls
 * NotificationScheduler.schedule. All inputs come from the DailyReminder fields that
 * ReminderTypeDialogListener filled for the current dialog.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.Toast;

import notification.NotificationScheduler;

import model.ReminderRecord;

public class SaveReminderClickListener implements View.OnClickListener {
    public final ReminderTypeDialogListener dialogListener;
    public final int index;
    public  Integer soundFlag;
    public final Dialog dialog;
    public SaveReminderClickListener(ReminderTypeDialogListener dialogListener, int i, Dialog dialog){
        this.dialogListener = dialogListener;
        this.index = i;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        // Read before validation. If no time was picked, this is the moment the dialog opened, but
        // the time field is then empty and nothing is saved.
        long dateTime = dialogListener.typeClickListener.reminder.reminderTime.getTimeInMillis();
        if (dialogListener.typeClickListener.reminder.enabledSwitch.isChecked()) {
            soundFlag = 1;
        } else {
            soundFlag = 0;
        }
        boolean isValidated;
        // Only the time text is checked; an empty field shows a toast and a field error and leaves
        // the dialog open.
        if (dialogListener.typeClickListener.reminder.timeInput.getText().toString().trim().isEmpty()) {
            isValidated = false;
        } else {
            dialogListener.typeClickListener.reminder.timeInput.setError(null);
            isValidated = true;
        }
        if (!isValidated) {
            dialogListener.typeClickListener.reminder.timeInput.requestFocus();
            Toast.makeText(dialogListener.typeClickListener.reminder.context, "Please Add time", Toast.LENGTH_SHORT).show();
            dialogListener.typeClickListener.reminder.timeInput.setError("Please add time ");
        }

        if (isValidated) {
            SQLiteOpenHelper helper = dialogListener.typeClickListener.reminder.dbHelper;
            String notiname = dialogListener.types[index].toString();
            Integer soundFlag2 = soundFlag;
            String reminderName = "";
            if (dialogListener.types[index].equalsIgnoreCase("Blood Sugar")) {
                // The spinner's adapter was built over the activity's events list, so its selected
                // position indexes that list directly.
                reminderName = dialogListener.typeClickListener.reminder.events.get(dialogListener.typeClickListener.reminder.bloodSpinner.getSelectedItemPosition()).name;

            }
            String link = dialogListener.typeClickListener.reminder.linkInput.getText().toString();
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("ReminderName", reminderName);
            values.put("NotificationName", notiname);
            values.put("DateTime", dateTime);
            values.put("IsPlay", soundFlag2);
            values.put("SoundUrl", link);

            long id = db.insert("Reminder", null, values);
            boolean inserted = id != -1;



            if (inserted) {
                // The in-memory record gets only the type, time and event name; the switch flag
                // and link are written only to the row.
                ReminderRecord reminder = new ReminderRecord();
                reminder.notificationName = dialogListener.types[index].toString();
                reminder.dateTime = dateTime;
                reminder.reminderName = "";

                if (dialogListener.types[index].equalsIgnoreCase("Blood Sugar")) {
                    reminder.reminderName = dialogListener.typeClickListener.reminder.events.get(dialogListener.typeClickListener.reminder.bloodSpinner.getSelectedItemPosition()).name;

                }
                dialogListener.typeClickListener.reminder.reminders.add(reminder);

                dialogListener.typeClickListener.reminder.reminderAdapter.notifyDataSetChanged();

                // Reached only after a successful insert.
                NotificationScheduler.schedule(dialogListener.typeClickListener.reminder.context);
            }
            // Runs after any insert attempt, successful or not; only a failed time check leaves
            // the dialog open.
            dialog.dismiss();

        }
    }
}
