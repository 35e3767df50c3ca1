/*
 * Robolectric tests of the daily reminders. The morning and evening services each schedule one
 * RTC_WAKEUP alarm for their receiver. When that alarm fires, the receiver posts a notification
 * that opens the start screen and schedules its next alarm one calendar day later. Tests change
 * the default time zone to fix the local clock, and restoreZone puts the original zone back after
 * each test. alarmFor finds a receiver's alarm by the component of its saved intent and fails if
 * there are two, so rescheduling must replace an alarm rather than add one.
 */
package com.fenmevex.bodytemperature.recordsdiary.bodytemperature.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.fenmevex.bodytemperature.recordsdiary.R;
import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities.StartActivity;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class DailyRemindersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    /**
     * The zone in force when the test was built, put back by restoreZone so later tests see the
     * usual local time.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Picks a time zone in which it is now hour:00 (less than a minute past). */
    private static void setLocalHour(int hour) {
        // The epoch count carries no zone, so this is the UTC minute of the day.
        long minuteOfDay = System.currentTimeMillis() / 60000 % 1440;
        // The gap between the wanted and the current minute is wrapped into -720..719 minutes; for
        // hour 5 at UTC 23:10 (minute 1390), 300 - 1390 = -1090 wraps to 350, so the zone is
        // UTC+5:50 and local time reads 05:00.
        long offset = ((hour * 60 - minuteOfDay) % 1440 + 1440 + 720) % 1440 - 720;
        TimeZone.setDefault(new SimpleTimeZone((int) offset * 60000, "test"));
    }

    /** The one alarm set for the receiver. */
    private ScheduledAlarm alarmFor(Class<?> receiver) {
        ScheduledAlarm found = null;
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Alarms are matched by the class name in the PendingIntent's saved intent, as each
            // receiver has its own.
            if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                assertNull(found);
                found = alarm;
            }
        }
        return found;
    }

    private static void assertHoursAhead(double hours, ScheduledAlarm alarm) {
        // Hours from now to the trigger time; the 0.05 h tolerance is three minutes, which covers
        // the up-to-a-minute lag left by setLocalHour and the test's own run time.
        double ahead = (alarm.triggerAtTime - System.currentTimeMillis()) / (double) TimeUnit.HOURS.toMillis(1);
        assertEquals(hours, ahead, 0.05);
    }

    private void startServices() {
        Robolectric.buildService(MorningNotifyService.class).create();
        Robolectric.buildService(EveningNotifyService.class).create();
    }

    @Test
    public void servicesSetTheMorningAndEveningAlarmsMovedToTomorrowOnceTheTimeHasPassed() {
        // At 05:00 the morning alarm must be 4.5 h ahead and the evening one 15 h ahead, that is
        // 09:30 and 20:00 the same day.
        setLocalHour(5);
        startServices();
        assertHoursAhead(4.5, alarmFor(MorningReceiver.class));
        assertHoursAhead(15, alarmFor(EveningReceiver.class));

        // At 22:00 both times have passed, so each moves to the next day: 11.5 h to 09:30 and 22 h
        // to 20:00; restarting the services must replace the earlier alarms, since alarmFor fails
        // on two.
        setLocalHour(22);
        startServices();
        assertHoursAhead(11.5, alarmFor(MorningReceiver.class));
        assertHoursAhead(22, alarmFor(EveningReceiver.class));
    }

    @Test
    public void eachAlarmPostsItsNotificationAndSetsTheNextOneADayAfterItsTriggerTime() {
        startServices();
        for (Class<?> receiver : new Class<?>[] {MorningReceiver.class, EveningReceiver.class}) {
            // Clears the previous receiver's notification so exactly one is counted per pass.
            notifications.cancelAll();
            ScheduledAlarm alarm = alarmFor(receiver);
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
            alarms.fireAlarm(alarm);
            shadowOf(Looper.getMainLooper()).idle();

            // The next alarm is exactly one day after the fired trigger time, not one day after
            // now.
            assertEquals(alarm.triggerAtTime + TimeUnit.DAYS.toMillis(1), alarmFor(receiver).triggerAtTime);
            assertEquals(AlarmManager.RTC_WAKEUP, alarmFor(receiver).type);
            List<Notification> posted = shadowOf(notifications).getAllNotifications();
            assertEquals(1, posted.size());
            Notification notification = posted.get(0);
            assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(R.drawable.ic_state_notify, notification.getSmallIcon().getResId());
            assertEquals(StartActivity.class.getName(),
                    shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }

    @Test
    public void theNextAlarmKeepsItsClockTimeAcrossADaylightSavingChange() {
        // In this zone the clocks move forward one hour in the night after the day set below, so a
        // fixed 24-hour step would land at 10:30 and 21:00 instead of 09:30 and 20:00.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        Calendar time = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds so the trigger time falls exactly on the minute.
        time.clear();
        time.set(2026, Calendar.MARCH, 28, 9, 30);
        // The trigger time travels in an intent extra under a key for each receiver, and the
        // receiver computes the next alarm from it.
        app.sendBroadcast(new Intent(app, MorningReceiver.class).putExtra("morning_trigger_time", time.getTimeInMillis()));
        time.set(Calendar.HOUR_OF_DAY, 20);
        time.set(Calendar.MINUTE, 0);
        app.sendBroadcast(new Intent(app, EveningReceiver.class).putExtra("evening_trigger_time", time.getTimeInMillis()));
        shadowOf(Looper.getMainLooper()).idle();

        time.setTimeInMillis(alarmFor(MorningReceiver.class).triggerAtTime);
        assertEquals("29 9:30", time.get(Calendar.DAY_OF_MONTH) + " " + time.get(Calendar.HOUR_OF_DAY) + ":" + time.get(Calendar.MINUTE));
        time.setTimeInMillis(alarmFor(EveningReceiver.class).triggerAtTime);
        assertEquals("29 20:0", time.get(Calendar.DAY_OF_MONTH) + " " + time.get(Calendar.HOUR_OF_DAY) + ":" + time.get(Calendar.MINUTE));
    }

    @Test
    public void aBroadcastWithoutTriggerTimeSetsTheNextAlarmADayFromNow() {
        // Without the extra the receiver steps from the current time instead, so each alarm lands
        // 24 h ahead.
        app.sendBroadcast(new Intent(app, MorningReceiver.class));
        app.sendBroadcast(new Intent(app, EveningReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertHoursAhead(24, alarmFor(MorningReceiver.class));
        assertHoursAhead(24, alarmFor(EveningReceiver.class));
    }

    @Test
    public void bootAndNeverKillStartBothServicesAgain() {
        // Creating the start screen starts both services; assertServicesStarted drains those two
        // starts, so the later checks see only new ones.
        Robolectric.buildActivity(StartActivity.class).setup();
        assertServicesStarted();

        // A boot broadcast on its own has to start the services again.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertServicesStarted();

        // Destroying just the evening service restarts both services.
        Robolectric.buildService(EveningNotifyService.class).create().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertServicesStarted();
    }

    private void assertServicesStarted() {
        assertEquals(MorningNotifyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(EveningNotifyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // After the two starts the queue must be empty, so no service is started twice.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
