/*
 * Handles each evening alarm. It posts a reminder notification that opens the start screen when
 * tapped, then reads the trigger time carried in the alarm's intent, adds one calendar day and
 * sets the next exact alarm with that new time. Passing the time forward in the extra ties every
 * alarm to the first 20:00 slot, even when a delivery arrives late. The fields hold the context
 * and title that onReceive sets before it calls showNotification.
 */
package com.fenmevex.bodytemperature.recordsdiary.bodytemperature.firebase;

import androidx.core.app.NotificationCompat;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.fenmevex.bodytemperature.recordsdiary.R;
import com.fenmevex.bodytemperature.recordsdiary.bodytemperature.activities.StartActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import timing.TimeConstants;

import config.AppConstants;

/**
 * Shows the evening reminder, then schedules the next one a calendar day after the previous
 * trigger time.
 */
public class EveningReceiver extends BroadcastReceiver {

    /**
     * Set by onReceive before showNotification, which builds the channel, intent and notification
     * from it.
     */
    public Context context;
    public String title = "";
    public String message = "";
    public long triggerTime = 0;
    public String channelId;

    /**
     * Needs context and title set first. On API 26 and up a channel must exist before posting, so
     * it is created on every call. The notification id is random from 0 to 999, so successive
     * reminders usually stay separate rather than replacing each other.
     */
    public final void showNotification(String description, Bitmap imgBitmap) {
        String id = "FCM Channel";
        channelId = id;
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, channelId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel(channelId, "Product", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription("Notifications regarding our app");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mNotificationManager.createNotificationChannel(mChannel);
            notification.setChannelId(channelId);
        }
        Intent notificationintent = new Intent(context, StartActivity.class);
        notificationintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and FLAG_ONE_SHOT, this tap intent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationintent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        final Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notification.setLargeIcon(imgBitmap);
        notification.setSmallIcon(R.drawable.ic_state_notify);
        notification.setContentTitle(title);
        notification.setContentText(description);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(description);
        notification.setStyle(bigTextStyle);
        notification.setAutoCancel(true);
        notification.setSound(soundUri);
        notification.setContentIntent(pendingIntent);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(((int) (Math.random() * 1000)) + 0, notification.build());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("Evening Receiver:", "Evening Receiver called!");
        this.context = context;
        title = context.getResources().getString(R.string.app_name);
        int appFlag = AppConstants.flag;
        message = "Click here to record, track and analyze your body temperature, bp, sugar test records and pulse .";
        // A failure to build or post the notification is logged and caught, so the next alarm is
        // still scheduled below.
        try {
            Bitmap imageBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            showNotification(message, imageBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Notification:", "Exception in Notification!");
        }
        int timeFlag = TimeConstants.flag;
        // A missing extra falls back to now, so the next alarm lands a day after this delivery.
        triggerTime = intent.getLongExtra("evening_trigger_time", System.currentTimeMillis());
        // Formats in the device's default time zone; the result only goes to the log.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        Calendar calendar = Calendar.getInstance();
        // Example: an extra of 20:00 on one day becomes 20:00 the next day after the add below,
        // even if this delivery arrived at 20:07.
        calendar.setTimeInMillis(triggerTime);
        String eveningTime1 = String.valueOf(simpleDateFormat1.format(calendar.getTime()));
        Log.e("Evening Trigger Time 1:", eveningTime1);
        // Adding one calendar day to the original time keeps the schedule at 20:00, also across a
        // DST change.
        calendar.add(Calendar.DATE, 1);
        long newTriggerTime = calendar.getTimeInMillis();
        // From here on the field holds the next alarm time, used by the log line and the new
        // intent.
        triggerTime = newTriggerTime;
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(triggerTime);
        String eveningTime2 = String.valueOf(simpleDateFormat2.format(calendar1.getTime()));
        Log.e("Evening Trigger Time 2:", eveningTime2);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(Calendar.HOUR_OF_DAY, 20);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);
        if (Calendar.getInstance().after(calendar2)) {
            calendar2.add(Calendar.DATE, 1);
        }

        // Uses the same target and request code 5678 as EveningNotifyService, so
        // FLAG_UPDATE_CURRENT updates that one pending intent and this alarm replaces any alarm
        // still set for it.
        Intent eveningIntent = new Intent(this.context, EveningReceiver.class);
        eveningIntent.putExtra("evening_trigger_time", triggerTime);
        PendingIntent eveningPendingIntent = PendingIntent.getBroadcast(this.context, 5678, eveningIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager am_Evening = (AlarmManager) this.context.getSystemService(android.content.Context.ALARM_SERVICE);
        // AlarmManager delivers right away a time that has already passed, for instance when the
        // stored time plus one day is still behind the clock.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Exact, allowed to fire in Doze and waking the device, like RTC_WAKEUP on older APIs.
            am_Evening.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, eveningPendingIntent);
        } else {
            am_Evening.setExact(AlarmManager.RTC_WAKEUP, triggerTime, eveningPendingIntent);
        }
        Log.e("Evening Alarm:", "Evening alarm start from receiver...");
    }
}
