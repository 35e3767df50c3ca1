/*
 * Turns the date label into epoch milliseconds, falling back to the current instant when the label
 * cannot be parsed. It builds a calendar-provider time URI from that value and sends it as a view
 * intent, so the calendar app opens at that moment.
 */
package listeners;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;

import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities.BodyTemperatureActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/** Opens the device's calendar app at the shown date (today when the label can't be read). */
public class OpenCalendarClickListener implements View.OnClickListener {

    private final BodyTemperatureActivity activity;

    public OpenCalendarClickListener(BodyTemperatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        try {
            // The parsed value is local midnight of the shown day, in milliseconds since the
            // epoch.
            time = new SimpleDateFormat("dd/MM/yyyy").parse(activity.dateText.getText().toString().trim()).getTime();
        } catch (ParseException e) {
            // today
        }
        // Appending "time" and then the milliseconds to the provider's base URI gives the form
        // that calendar apps open at that instant.
        Uri.Builder uri = CalendarContract.CONTENT_URI.buildUpon().appendPath("time");
        ContentUris.appendId(uri, time);
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(uri.build()));
    }
}
