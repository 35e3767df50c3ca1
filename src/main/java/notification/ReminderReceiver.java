package notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.fenmevex.bodytemperature.recordsdiary.R;

/**
 * Posts a reminder's notification when its alarm goes off (title: the reminder type; text: its
 * event name, for blood sugar reminders), then sets the reminders' next alarms.
 */
public class ReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(NotificationScheduler.EXTRA_TYPE);
        String event = intent.getStringExtra(NotificationScheduler.EXTRA_EVENT);
        // The channel is created first, so posting works even when nothing has created it yet.
        NotificationScheduler.createChannel(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationScheduler.CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(type)
                .setContentText(event == null || event.isEmpty() ? context.getString(R.string.reminder_text) : event)
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder id is the notification id, so a reminder's next alert replaces its last
        // one; it is 0 when the extra is missing.
        manager.notify(intent.getIntExtra(NotificationScheduler.EXTRA_ID, 0), builder.build());
        // By now the fired time is no longer after now, so this reminder moves to the next day.
        NotificationScheduler.schedule(context);
    }
}
