package listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities.BodyTemperatureActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Adds the shown reading's date and time to the device's calendar, with the name as the note;
 * asks for the calendar permission first when it is not granted.
 */
public class CalendarEntryClickListener implements View.OnClickListener {

    private final BodyTemperatureActivity activity;

    public CalendarEntryClickListener(BodyTemperatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the write permission is checked, but both read and write are requested, under
        // request code 1.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
            // Nothing is added on this tap; after granting, the user has to tap again.
            return;
        }
        // The label reads hh:mm AM/PM; the calendar entry takes H:mm. An unreadable label is
        // passed on as it is and reported as an invalid date or time.
        String time = activity.timeText.getText().toString().trim();
        try {
            // E.g. "07:05 PM" becomes "19:05". The AM/PM words are parsed in the default locale.
            time = new SimpleDateFormat("H:mm").format(new SimpleDateFormat("hh:mm aa").parse(time));
        } catch (ParseException e) {
            // left as it is
        }
        // The date goes on as the trimmed dd/MM/yyyy label text.
        activity.addCalendarEventFromStrings(activity.dateText.getText().toString().trim(), time,
                activity.entryNameField.getText().toString().trim(), "");
    }
}
