/*
 * Handles each morning alarm. It posts a reminder notification that opens the start screen when
 * tapped, then reads the trigger time carried in the alarm's intent, adds one calendar day and
 * sets the next exact alarm with that new time. Passing the time forward in the extra ties every
 * alarm to the first 09:30 slot, even when a delivery arrives late. The static context and the
 * title are set by onReceive before showNotification reads them.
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
 * Shows the morning reminder, then schedules the next one a calendar day after the previous
 * trigger time.
 */
public class MorningReceiver extends BroadcastReceiver {

    /**
     * Static, so every instance shares one value; onReceive sets it on each broadcast before
     * showNotification and the rescheduling code read it.
     */
    public static Context context;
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
        Log.e("Morning Receiver:", "Morning Receiver called!");
        MorningReceiver.context = context;
        title = context.getResources().getString(R.string.app_name);
        int appFlag = AppConstants.flag;
        message = "This application helps you to record, track and analyze your body temperature, bp, sugar test records and pulse.";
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
        triggerTime = intent.getLongExtra("morning_trigger_time", System.currentTimeMillis());
        // Formats in the device's default time zone; the result only goes to the log.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        Calendar calendar = Calendar.getInstance();
        // The base is the stored time, not the delivery time, so an alarm for 09:30 that arrives
        // at 09:41 still leads to 09:30 the next day.
        calendar.setTimeInMillis(triggerTime);
        String morningTime1 = String.valueOf(simpleDateFormat1.format(calendar.getTime()));
        Log.e("Morning Trigger Time 1:", morningTime1);
        // Keeps the 09:30 chain by adding one calendar day, e.g. 09:30 today becomes 09:30
        // tomorrow, also across DST.
        calendar.add(Calendar.DATE, 1);
        long newTriggerTime = calendar.getTimeInMillis();
        // From here on the field holds the next alarm time, used by the log line and the new
        // intent.
        triggerTime = newTriggerTime;
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(triggerTime);
        String morningTime2 = String.valueOf(simpleDateFormat2.format(calendar1.getTime()));
        Log.e("Morning Trigger Time 2:", morningTime2);
        // Local copies of the shared context and the new time, used to build the next alarm.
        Context localContext = MorningReceiver.context;
        long alarmTime = triggerTime;
        Calendar calendar3 = Calendar.getInstance();
        calendar3.set(Calendar.HOUR_OF_DAY, 9);
        calendar3.set(Calendar.MINUTE, 30);
        calendar3.set(Calendar.SECOND, 0);
        calendar3.set(Calendar.MILLISECOND, 0);
        if (Calendar.getInstance().after(calendar3)) {
            calendar3.add(Calendar.DATE, 1);
        }
        // Uses the same target and request code 1234 as MorningNotifyService, so
        // FLAG_UPDATE_CURRENT updates that one pending intent and this alarm replaces any alarm
        // still set for it.
        Intent localIntent = new Intent(localContext, MorningReceiver.class);
        localIntent.putExtra("morning_trigger_time", alarmTime);
        PendingIntent morningPendingIntent = PendingIntent.getBroadcast(localContext,
                1234,
                localIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) localContext.getSystemService(android.content.Context.ALARM_SERVICE);
        // AlarmManager delivers right away a time that has already passed, for instance when the
        // stored time plus one day is still behind the clock.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Exact, allowed in Doze and waking the device, like RTC_WAKEUP on older APIs.
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    alarmTime, morningPendingIntent);
        } else {
            am.setExact(AlarmManager.RTC_WAKEUP,
                    alarmTime, morningPendingIntent);
        }
        Log.e("Morning Alarm:", "Morning alarm start from receiver...");
    }
}
