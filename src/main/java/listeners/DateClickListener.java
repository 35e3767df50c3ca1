/*
 * Handles a date pick in two steps. A tap parses the shown dd/MM/yyyy label to set the starting
 * date of a DatePickerDialog. The dialog then calls back into this same object, which stores the
 * chosen day on the activity and rewrites the label in the same pattern, so the next tap starts at
 * the last pick.
 */
package listeners;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities.BodyTemperatureActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Picks the reading's date, starting at the shown one; shown as dd/MM/yyyy. */
public class DateClickListener implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private final BodyTemperatureActivity activity;

    public DateClickListener(BodyTemperatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(activity.dateText.getText().toString()));
        } catch (ParseException e) {
            // an unreadable label starts the picker at today
        }
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so the month needs
        // no shift.
        new DatePickerDialog(activity, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        activity.selectedYear = year;
        // The month arrives zero-based, with 0 for January, and is stored that way.
        activity.selectedMonth = month;
        activity.selectedDay = dayOfMonth;
        Calendar calendar = Calendar.getInstance();
        // Only the year, month and day fields are replaced. The time of day left over from now is
        // dropped by the date-only pattern.
        calendar.set(year, month, dayOfMonth);
        activity.dateText.setText(new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime()));
    }
}
