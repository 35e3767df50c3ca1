/*
 * Schedules the first morning reminder. When created, the service finds the next 09:30 local time
 * and sets an exact wake-up alarm that broadcasts to MorningReceiver, which shows the notification
 * and schedules each later alarm. The service returns START_STICKY and restarts itself when its
 * task is removed, so the system can recreate it and run that scheduling again.
 */
package com.fenmevex.bodytemperature.recordsdiary.bodytemperature.firebase;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.util.Calendar;

import timing.TimeConstants;

public class MorningNotifyService extends Service {

    @Override
    public void onCreate() {
        Log.e("Morning Service :: ", "Morning Service Start...");
        Calendar calendar = Calendar.getInstance();
        int timeFlag = TimeConstants.flag;
        // 09:30:00.000 today.
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // after() is strict, so starting at exactly 09:30:00.000 keeps today's slot, while
        // starting at 10:00 moves the alarm to 09:30 tomorrow.
        if (Calendar.getInstance().after(calendar)) {
            // Once 09:30 has passed, the first alarm moves to tomorrow.
            calendar.add(Calendar.DATE, 1);
        }
        long triggerTime = calendar.getTimeInMillis();
        Intent morningIntent = new Intent(this, MorningReceiver.class);
        // MorningReceiver reads this extra as the base for the next day's alarm.
        morningIntent.putExtra("morning_trigger_time", triggerTime);
        // Request code 1234 with MorningReceiver as target matches the intent the receiver builds,
        // so both use one alarm slot, kept apart from the evening slot 5678.
        PendingIntent morningPendingIntent = PendingIntent.getBroadcast(this,
                1234, morningIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) getSystemService(android.content.Context.ALARM_SERVICE);
        // Clears any alarm already set for this slot before the new time is set.
        am.cancel(morningPendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime,
                    morningPendingIntent);
        } else {
            am.setExact(AlarmManager.RTC_WAKEUP, triggerTime,
                    morningPendingIntent);
        }
        Log.e("Morning Alarm:", "Morning alarm start...");
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e("Morning Service :: ", "Morning Service destroyed...");
        Intent broadcastIntent = new Intent();
        // Sends a broadcast with the action "NeverKill" as the service is destroyed.
        broadcastIntent.setAction("NeverKill");
        sendBroadcast(broadcastIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, which runs
        // onCreate and reschedules the alarm.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.e("Task Removed :: ", "Morning Task Removed...");
        // If the service is still running, this call only reaches onStartCommand, so the alarm is
        // not scheduled again.
        startService(new Intent(this, MorningNotifyService.class));
    }
}
