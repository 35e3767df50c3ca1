/*
 * Drives the DailyReminder screen under Robolectric against a seeded BloodSugarDatabase. The add
 * button opens a chooser of reminder types, and picking a type opens a form whose time is set
 * through a TimePickerDialog. Saving stores a ReminderRecord, lists it and schedules an alarm.
 * Each dialog is found as the latest one shown, so the main looper is idled after every click
 * before the next dialog is read. The last test fires the scheduled alarm set by
 * NotificationScheduler and checks the posted notification and the next alarm.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.database.BloodSugarDatabase;
import com.fenmevex.bodytemperature.recordsdiary.R;
import java.util.Calendar;
import java.util.List;
import model.ReminderRecord;
import notification.NotificationScheduler;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DailyReminderTest {

    private Context context;
    private BloodSugarDatabase db;

    /**
     * Runs before each test: four tabs with flags and two events, which the type chooser and the
     * event spinner then read.
     */
    @Before
    public void seed() {
        context = RuntimeEnvironment.getApplication();
        db = new BloodSugarDatabase(context);
        db.insertTab("Statistics", 1, 0);
        db.insertTab("Blood Sugar", 1, 0);
        db.insertTab("Medication", 0, 0);
        db.insertTab("Weight", 1, 0);
        db.insertEvent("Before Breakfast", 1);
        db.insertEvent("After Breakfast", 1);
    }

    /**
     * Click handlers and dialog shows are posted to the main looper; idling runs them so
     * ShadowDialog.getLatestDialog sees the new dialog.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /** Starts the screen, presses add and picks the type; returns the form. */
    private Dialog openForm(DailyReminder activity, String type) {
        // Items are matched by equals on their text; if none matches, nothing is clicked and the
        // chooser itself is returned as the form.
        activity.findViewById(R.id.DR_addreminder).performClick();
        idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).equals(type)) {
                list.performItemClick(null, i, i);
            }
        }
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Sets the time through the real picker dialog: updateTime changes its fields, and the
     * positive button hands them to the form.
     */
    private static void pickTime(Dialog form, int hour, int minute) {
        form.findViewById(R.id.bgtime).performClick();
        idle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Checks the hour and minute of a trigger time, and that it lies after now and at most one day
     * ahead, that is, the next occurrence of that time of day.
     */
    private static void assertTimeOfDay(long millis, int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(millis);
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
        long now = System.currentTimeMillis();
        assertTrue(millis > now && millis <= now + AlarmManager.INTERVAL_DAY);
    }

    @Test
    public void addsBloodSugarReminderListsItAndSetsItsAlarm() {
        DailyReminder activity = Robolectric.buildActivity(DailyReminder.class).setup().get();
        idle();
        activity.findViewById(R.id.DR_addreminder).performClick();
        idle();
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Four tabs are seeded, but only Blood Sugar and Weight are expected as reminder types, in
        // that order.
        assertEquals(2, types.getCount());
        assertEquals("Blood Sugar", types.getItemAtPosition(0));
        assertEquals("Weight", types.getItemAtPosition(1));
        // Dismissed so that openForm starts from a fresh chooser.
        ShadowDialog.getLatestDialog().dismiss();

        Dialog form = openForm(activity, "Blood Sugar");
        assertEquals(View.VISIBLE, form.findViewById(R.id.eventSpinner).getVisibility());
        Spinner events = form.findViewById(R.id.bgspinner);
        assertEquals("After Breakfast", ((TextView) events.getAdapter().getView(1, null, events)).getText().toString());

        // Saving before a time is picked must toast, keep the form open and store nothing.
        form.findViewById(R.id.bgsave).performClick();
        idle();
        assertEquals("Please Add time", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        assertEquals(0, db.getReminderList().size());

        pickTime(form, 7, 5);
        // 7:05 is expected shown in 12-hour form with a zero-padded minute.
        assertEquals("7:05 AM", ((TextView) form.findViewById(R.id.bgtime)).getText().toString());
        events.setSelection(1);
        form.findViewById(R.id.bgsave).performClick();
        idle();

        List<ReminderRecord> stored = db.getReminderList();
        assertEquals(1, stored.size());
        assertEquals("Blood Sugar", stored.get(0).notificationName);
        assertEquals("After Breakfast", stored.get(0).reminderName);
        RecyclerView list = activity.findViewById(R.id.recyclerViewreminder);
        assertEquals(1, list.getChildCount());
        assertEquals("7:05 AM", ((TextView) list.getChildAt(0).findViewById(R.id.reminder_time)).getText().toString());
        // One stored reminder yields exactly one scheduled alarm, at the next 7:05.
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertTimeOfDay(alarms().getScheduledAlarms().get(0).getTriggerAtMs(), 7, 5);
    }

    @Test
    public void reopenedFormListsEachEventOnce() {
        DailyReminder activity = Robolectric.buildActivity(DailyReminder.class).setup().get();
        idle();
        // Opening and dismissing the form before reopening it checks that the spinner still holds
        // the two seeded events, not four.
        openForm(activity, "Blood Sugar").dismiss();
        Spinner events = openForm(activity, "Blood Sugar").findViewById(R.id.bgspinner);
        assertEquals(2, events.getAdapter().getCount());
    }

    @Test
    public void otherTypeHidesTheEventSpinnerAndStoresNoEvent() {
        DailyReminder activity = Robolectric.buildActivity(DailyReminder.class).setup().get();
        idle();
        Dialog form = openForm(activity, "Weight");
        assertEquals(View.GONE, form.findViewById(R.id.eventSpinner).getVisibility());
        pickTime(form, 21, 40);
        form.findViewById(R.id.bgsave).performClick();
        idle();
        assertEquals("Weight", db.getReminderList().get(0).notificationName);
        // A type without events stores an empty reminder name.
        assertEquals("", db.getReminderList().get(0).reminderName);
        assertTimeOfDay(alarms().getScheduledAlarms().get(0).getTriggerAtMs(), 21, 40);
    }

    @Test
    public void alarmPostsTheRemindersNotificationAndSetsTheNextOne() {
        // Hour and minute are set to 12:00 today while the seconds of now are kept, so the time
        // may already be past.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, 12);
        time.set(Calendar.MINUTE, 0);
        ContentValues values = new ContentValues();
        values.put("NotificationName", "Blood Sugar");
        values.put("ReminderName", "Before Breakfast");
        values.put("DateTime", time.getTimeInMillis());
        // Inserted straight into the Reminder table without the form, so only
        // NotificationScheduler.schedule sets its alarm.
        db.getWritableDatabase().insert("Reminder", null, values);
        NotificationScheduler.schedule(context);

        // Firing the alarm runs its receiver once the looper is idled.
        alarms().fireAlarm(alarms().getScheduledAlarms().get(0));
        idle();

        List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Blood Sugar", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Before Breakfast", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(NotificationScheduler.CHANNEL_ID, posted.get(0).getChannelId());
        // After posting, exactly one alarm is set again, for the next 12:00 within one day.
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertTimeOfDay(alarms().getScheduledAlarms().get(0).getTriggerAtMs(), 12, 0);
    }
}
