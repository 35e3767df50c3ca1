/*
 * Handles a time pick in two steps. A tap parses the shown hh:mm AM/PM label to set the starting
 * time of a 12-hour TimePickerDialog. The dialog then calls back into this object, which stores
 * the hour and minute on the activity and rewrites the label in the same pattern.
 */
package listeners;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities.BodyTemperatureActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Picks the reading's time, starting at the shown one; shown as hh:mm AM/PM. */
public class TimeClickListener implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {

    private final BodyTemperatureActivity activity;

    public TimeClickListener(BodyTemperatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        try {
            // Parsing "hh:mm aa" sets a date on the epoch day. Only the hour and minute are read
            // below, so the day does not matter: "02:30 PM" gives hour 14 and minute 30 in a
            // locale with English AM/PM markers.
            calendar.setTime(new SimpleDateFormat("hh:mm aa").parse(activity.timeText.getText().toString()));
        } catch (ParseException e) {
            // an unreadable label starts the picker at the current time
        }
        // Passing false selects a 12-hour picker, which matches the AM/PM form of the label.
        new TimePickerDialog(activity, this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                false).show();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        activity.selectedHour = hourOfDay;
        activity.selectedMinute = minute;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        // The date part stays today and is not shown. With hourOfDay 14 and minute 5, the label
        // becomes "02:05 PM".
        activity.timeText.setText(new SimpleDateFormat("hh:mm aa").format(calendar.getTime()));
    }
}
