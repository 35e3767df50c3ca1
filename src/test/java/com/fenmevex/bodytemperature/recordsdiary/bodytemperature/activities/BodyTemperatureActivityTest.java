/*
 * Drives the body temperature screen: Celsius, Fahrenheit and pulse bars that update each other
 * and the fever label, saving a reading through TemperatureRepository, writing a device calendar
 * event and reminder, and the info dialog. Bars are moved with arrow key presses on their inner
 * SeekBar, and each shown value is read from the bar's label view. A test ContentProvider stands
 * in for the calendar, keeping inserted rows in lists so the test can read exactly what the
 * activity wrote.
 */
package com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.temperature.storage.TemperatureRepository;

import com.fenmevex.bodytemperature.recordsdiary.R;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import model.DiaryRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BodyTemperatureActivityTest {

    @Test
    public void barsFollowEachOtherAndTheLabelFollowsCelsius() {
        BodyTemperatureActivity a = start();
        // The screen starts at 37.0 °C, Celsius index 40, which is labelled Normal.
        assertEquals("Normal", a.feverStatusText.getText().toString());
        // Ten 0.1 °C steps reach 38.0 °C, which is 100.4 °F, and the Fahrenheit bar follows.
        move(a.celsiusSeekBar, 10);
        assertEquals("100.4", shown(a.fahrenheitSeekBar));
        assertEquals("Fever", a.feverStatusText.getText().toString());
        assertEquals(50, a.fahrenheitIndex);
        // Five more steps reach 38.5 °C.
        move(a.celsiusSeekBar, 5);
        assertEquals("High Fever", a.feverStatusText.getText().toString());
        // Thirty-six steps down from 38.5 reach 34.9 °C.
        move(a.celsiusSeekBar, -36);
        assertEquals("Hypothermia", a.feverStatusText.getText().toString());
        assertEquals(a.getColor(R.color.bodytemp_status_hypothermia), background(a));
        move(a.celsiusSeekBar, 1);
        // 35.0 lies in the gap below Normal: no label and no background
        assertEquals("95.0", shown(a.fahrenheitSeekBar));
        assertEquals("", a.feverStatusText.getText().toString());
        assertEquals(null, a.feverStatusLayout.getBackground());
        // From 95.0 °F, thirty-six 0.1 °F steps reach 98.6 °F, which is 37.0 °C at index 40, back
        // in Normal.
        move(a.fahrenheitSeekBar, 36);
        assertEquals("37.0", shown(a.celsiusSeekBar));
        assertEquals(40, a.celsiusIndex);
        assertEquals("Normal", a.feverStatusText.getText().toString());
        assertEquals(a.getColor(R.color.bodytemp_status_normal), background(a));
    }

    @Test
    public void savingStoresTheShownReadingAndTheNextStartRestoresIt() {
        BodyTemperatureActivity a = start();
        // Five steps from 37.0 give 37.5 °C, and one step gives pulse 73.
        move(a.celsiusSeekBar, 5);
        move(a.pulseSeekBar, 1);
        a.dateLayout.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month is zero-based, so 2 is March.
        date.updateDate(2024, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        a.timeLayout.performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(19, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The time label uses a 12-hour clock with AM/PM.
        assertEquals("07:30 PM", a.timeText.getText().toString());
        a.entryNameField.setText("Evening");
        a.addEntryLayout.performClick();

        List<DiaryRecord> rows = new TemperatureRepository(a).open().getAll();
        assertEquals(1, rows.size());
        DiaryRecord row = rows.get(0);
        assertEquals("Evening", row.name);
        // The stored date is day/month/year. The separate month field below is one-based (3), and
        // the hour is on a 24-hour clock (19).
        assertEquals("05/03/2024 07:30:00 PM", row.dateTime);
        assertEquals("37.5 99.5 73", row.celsiusText + " " + row.fahrenheitText + " " + row.pulseText);
        assertEquals("5.3.2024 19", row.day + "." + row.month + "." + row.year + " " + row.hour);
        assertEquals("Data saved successfully!", ShadowToast.getTextOfLatestToast());
        // Saving clears the name field.
        assertEquals("", a.entryNameField.getText().toString());

        BodyTemperatureActivity next = start();
        assertEquals("37.5 99.5 73", shown(next.celsiusSeekBar) + " " + shown(next.fahrenheitSeekBar)
                + " " + shown(next.pulseSeekBar));
        // The restored reading lands on the bar positions: 37.5 °C is Celsius index 45, and pulse
        // 73 sits at pulse index 72.
        assertEquals(45, next.celsiusIndex);
        assertEquals(72, next.pulseIndex);
    }

    @Test
    public void pulseBarStepsInWholeBeats() {
        BodyTemperatureActivity a = start();
        move(a.pulseSeekBar, 1);
        assertEquals("73", shown(a.pulseSeekBar));
        assertEquals(73, a.pulse);
    }

    @Test
    public void calendarEntryWritesTheEventAndItsReminderOnceAllowed() {
        // Registered under the calendar authority, so the activity's calendar inserts reach this
        // provider.
        CalendarProvider calendar = Robolectric.buildContentProvider(CalendarProvider.class)
                .create(CalendarContract.AUTHORITY).get();
        BodyTemperatureActivity a = start();
        a.dateText.setText("05/03/2024");
        a.timeText.setText("07:30 PM");
        a.entryNameField.setText("Evening");
        a.calendarEntryLayout.performClick();
        // Without permission the click only requests it; WRITE_CALENDAR is the second permission
        // asked for, and nothing is inserted.
        assertEquals(Manifest.permission.WRITE_CALENDAR,
                shadowOf(a).getLastRequestedPermission().requestedPermissions[1]);
        assertTrue(calendar.events.isEmpty());

        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        a.calendarEntryLayout.performClick();
        ContentValues event = calendar.events.get(0);
        assertEquals(a.getString(R.string.cal_entry_title), event.getAsString(CalendarContract.Events.TITLE));
        // The description is the entry name followed directly by "Body Temperature Info", with no
        // space between them.
        assertEquals("EveningBody Temperature Info", event.getAsString(CalendarContract.Events.DESCRIPTION));
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(event.getAsLong(CalendarContract.Events.DTSTART));
        // The start time is built from the date and time labels: March 5 (month 2) at 19:30.
        assertEquals("2024-2-5 19:30", start.get(Calendar.YEAR) + "-" + start.get(Calendar.MONTH) + "-"
                + start.get(Calendar.DAY_OF_MONTH) + " " + start.get(Calendar.HOUR_OF_DAY) + ":" + start.get(Calendar.MINUTE));
        ContentValues reminder = calendar.reminders.get(0);
        // The reminder points at the event's id, which is 1 because the provider numbers its first
        // event 1.
        assertEquals(1L, (long) reminder.getAsLong(CalendarContract.Reminders.EVENT_ID));
        assertEquals(0, (int) reminder.getAsInteger(CalendarContract.Reminders.MINUTES));
        assertEquals(a.getString(R.string.cal_entry_success), ShadowToast.getTextOfLatestToast());

        a.openCalendarLayout.performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        // The view intent's URI ends in the start time in milliseconds, so parseId reads that time
        // back.
        start.setTimeInMillis(ContentUris.parseId(view.getData()));
        assertEquals("content://com.android.calendar/time/", view.getDataString().replaceAll("\\d+$", ""));
        assertEquals(5, start.get(Calendar.DAY_OF_MONTH));

        // Text that cannot be parsed as a date gives an error toast, and no new event is written.
        a.dateText.setText("5th of March");
        a.calendarEntryLayout.performClick();
        assertEquals(a.getString(R.string.invalid_date_time), ShadowToast.getTextOfLatestToast());
        assertEquals(1, calendar.events.size());
    }

    @Test
    public void infoMenuShowsTheDialog() {
        BodyTemperatureActivity a = start();
        Toolbar toolbar = a.findViewById(R.id.toolbar_actionbar);
        // Calls the toolbar menu item directly, as a tap on it would.
        toolbar.getMenu().performIdentifierAction(R.id.action_menu_info, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.dialog_conform_txt_message);
        assertEquals(a.getString(R.string.app_temp_info), message.getText().toString());
        // The confirm button closes the dialog.
        dialog.findViewById(R.id.dialog_conform_btn_yes).performClick();
        assertTrue(!dialog.isShowing());
    }

    private static BodyTemperatureActivity start() {
        BodyTemperatureActivity activity = Robolectric.buildActivity(BodyTemperatureActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the bar as the user does, by steps with the arrow keys. */
    private static void move(BubbleSeekBar bar, int steps) {
        // Child 0 of the bubble bar is the inner SeekBar, which takes the key presses.
        SeekBar seekBar = (SeekBar) bar.getChildAt(0);
        int key = steps > 0 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT;
        for (int i = 0; i < Math.abs(steps); i++) {
            // Each key press moves the bar by one step.
            seekBar.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
    }

    private static String shown(BubbleSeekBar bar) {
        // Child 1 is the label that shows the bar's current value.
        return ((TextView) bar.getChildAt(1)).getText().toString();
    }

    private static int background(BodyTemperatureActivity a) {
        // The status background is a GradientDrawable, and its fill colour is compared.
        return ((GradientDrawable) a.feverStatusLayout.getBackground()).getColor().getDefaultColor();
    }

    /** The device's calendar: keeps the inserted events and reminders, numbering each from 1. */
    public static class CalendarProvider extends ContentProvider {
        final List<ContentValues> events = new ArrayList<>();
        final List<ContentValues> reminders = new ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Paths starting with /events go to the event list; any other path, such as reminders,
            // goes to the reminder list.
            List<ContentValues> rows = uri.getPath().startsWith("/events") ? events : reminders;
            rows.add(values);
            // The returned id is the list size after the add, so the first row in each list gets
            // 1.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
