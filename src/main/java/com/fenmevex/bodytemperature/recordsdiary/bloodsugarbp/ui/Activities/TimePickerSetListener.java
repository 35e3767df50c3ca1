/*
 * Writes the picked hour and minute into the activity's reminderTime with seconds zeroed, and
 * shows that time in the form's time field as 12-hour text with AM or PM.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities;

import android.widget.TimePicker;

import java.util.Calendar;

public class TimePickerSetListener implements android.app.TimePickerDialog.OnTimeSetListener {
    public final TimePickerClickListener timeClickListener;
    public TimePickerSetListener(TimePickerClickListener timeClickListener){
        this.timeClickListener = timeClickListener;
    }
    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        timeClickListener.dialogListener.typeClickListener.reminder.reminderTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        timeClickListener.dialogListener.typeClickListener.reminder.reminderTime.set(Calendar.MINUTE, minute);
        timeClickListener.dialogListener.typeClickListener.reminder.reminderTime.set(Calendar.SECOND, 0);
        // An hourOfDay below 12 gives AM. Calendar.HOUR runs from 0 to 11, so 0 is shown as 12,
        // and minutes under 10 get a leading zero: 0:05 shows "12:05 AM", 13:30 shows "1:30 PM"
        // and 12:00 shows "12:00 PM".
        if (hourOfDay < 12) {
            timeClickListener.dialogListener.typeClickListener.reminder.timeInput.setText((timeClickListener.dialogListener.typeClickListener.reminder.reminderTime.get(Calendar.HOUR) == 0 ? 12 : timeClickListener.dialogListener.typeClickListener.reminder.reminderTime.get(Calendar.HOUR)) + ":" + (timeClickListener.dialogListener.typeClickListener.reminder.reminderTime.get(Calendar.MINUTE) < 10 ? "0" : "") + timeClickListener.dialogListener.typeClickListener.reminder.reminderTime.get(Calendar.MINUTE) + " AM");
        } else {
            timeClickListener.dialogListener.typeClickListener.reminder.timeInput.setText((timeClickListener.dialogListener.typeClickListener.reminder.reminderTime.get(Calendar.HOUR) == 0 ? 12 : timeClickListener.dialogListener.typeClickListener.reminder.reminderTime.get(Calendar.HOUR)) + ":" + (timeClickListener.dialogListener.typeClickListener.reminder.reminderTime.get(Calendar.MINUTE) < 10 ? "0" : "") + timeClickListener.dialogListener.typeClickListener.reminder.reminderTime.get(Calendar.MINUTE) + " PM");
        }

    }
}
