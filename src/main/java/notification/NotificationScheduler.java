/*
 * Reads every saved reminder from the blood sugar database and registers one exact wake-up alarm
 * for each. The alarm is keyed by the reminder's id and set for the next time its hour and minute
 * come round. The broadcast carries the id, type and event name for ReminderReceiver. On Android 8
 * and later, createChannel must run before those notifications can show. schedule can be called
 * repeatedly, because each call replaces the same per-id alarms.
 */
package notification;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fenmevex.bodytemperature.recordsdiary.R;

import java.util.Calendar;

import app.database.BloodSugarDatabase;
import model.ReminderRecord;

/**
 * Sets one alarm per saved reminder at its next time of day; ReminderReceiver posts the
 * reminder's notification and calls schedule again, so each reminder comes back every day.
 */
public class NotificationScheduler {

    public static final String CHANNEL_ID = "blood_sugar_reminders";
    /**
     * These extra keys are shared with ReminderReceiver, which reads them back through the same
     * constants.
     */
    static final String EXTRA_ID = "reminder_id";
    static final String EXTRA_TYPE = "reminder_type";
    static final String EXTRA_EVENT = "reminder_event";

    public static void schedule(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar now = Calendar.getInstance();
        // Only the hour and minute of each stored dateTime are used; its date is ignored.
        for (ReminderRecord reminder : new BloodSugarDatabase(context).getReminderList()) {
            Calendar picked = Calendar.getInstance();
            picked.setTimeInMillis(reminder.dateTime);
            // Each alarm starts from today's date at the reminder's time, with seconds and
            // milliseconds zeroed.
            Calendar next = (Calendar) now.clone();
            next.set(Calendar.HOUR_OF_DAY, picked.get(Calendar.HOUR_OF_DAY));
            next.set(Calendar.MINUTE, picked.get(Calendar.MINUTE));
            next.set(Calendar.SECOND, 0);
            next.set(Calendar.MILLISECOND, 0);
            // A time equal to or earlier than now moves to tomorrow. At 09:15:20, a reminder set
            // for 09:15 builds 09:15:00, which is not after now, so it fires the next day.
            if (!next.after(now)) {
                next.add(Calendar.DAY_OF_YEAR, 1);
            }
            Intent intent = new Intent(context, ReminderReceiver.class);
            intent.putExtra(EXTRA_ID, reminder.id);
            intent.putExtra(EXTRA_TYPE, reminder.notificationName);
            intent.putExtra(EXTRA_EVENT, reminder.reminderName);
            // The reminder id serves as the request code, so each reminder has its own
            // PendingIntent. FLAG_UPDATE_CURRENT refreshes its extras, and setting an alarm for a
            // matching intent replaces the earlier one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, reminder.id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // setExactAndAllowWhileIdle exists from API 23 and can fire during Doze. Older
            // versions use setExact instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), pendingIntent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), pendingIntent);
            }
        }
    }

    /**
     * Creates the channel the reminders post to (Android 8 and later); creating it again changes
     * nothing.
     */
    public static void createChannel(Context context) {
        // NotificationChannel exists only from API 26. Earlier versions post without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}
