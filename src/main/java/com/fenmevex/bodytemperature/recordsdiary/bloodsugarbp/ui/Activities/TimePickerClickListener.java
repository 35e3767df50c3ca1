/*
 * Opens a 12-hour time picker that starts at currentTime's hour and minute, which is the moment
 * the form dialog opened, and hands the picked time to TimePickerSetListener.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

public class TimePickerClickListener implements View.OnClickListener {
    public final ReminderTypeDialogListener dialogListener;
    public TimePickerClickListener(ReminderTypeDialogListener dialogListener){
        this.dialogListener = dialogListener;
    }
    @Override
    public void onClick(View view) {
        dialogListener.typeClickListener.reminder.hour = dialogListener.typeClickListener.reminder.currentTime.get(Calendar.HOUR_OF_DAY);
        dialogListener.typeClickListener.reminder.minute = dialogListener.typeClickListener.reminder.currentTime.get(Calendar.MINUTE);
        // Passing false as the last argument selects the AM/PM picker; the start hour and minute
        // are first stored on the activity.
        TimePickerDialog timePickerDialog = new TimePickerDialog(dialogListener.typeClickListener.reminder, new TimePickerSetListener(this), dialogListener.typeClickListener.reminder.hour, dialogListener.typeClickListener.reminder.minute, false);
        timePickerDialog.show();
    }

}
