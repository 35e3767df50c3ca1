/*
 * Schedules the first evening reminder. When created, the service finds the next 20:00 local time
 * and sets an exact wake-up alarm that broadcasts to EveningReceiver, which shows the notification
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

public class EveningNotifyService extends Service {

    @Override
    public void onCreate() {
        Log.e("Evening Service :: ", "Evening Service Start...");
        Calendar calendar = Calendar.getInstance();
        int timeFlag = TimeConstants.flag;
        // 20:00:00.000 today.
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // after() is strict, so starting at exactly 20:00:00.000 keeps today's slot, while
        // starting at 21:15 moves the alarm to 20:00 tomorrow.
        if (Calendar.getInstance().after(calendar)) {
            // Once 20:00 has passed, the first alarm moves to tomorrow.
            calendar.add(Calendar.DATE, 1);
        }
        long triggerTime = calendar.getTimeInMillis();
        Intent eveningIntent = new Intent(this, EveningReceiver.class);
        // EveningReceiver reads this extra as the base for the next day's alarm.
        eveningIntent.putExtra("evening_trigger_time", triggerTime);
        // Request code 5678 with EveningReceiver as target matches the intent the receiver builds,
        // so both use one alarm slot and FLAG_UPDATE_CURRENT replaces its extra instead of adding
        // a second alarm.
        PendingIntent eveningPendingIntent = PendingIntent.getBroadcast(
                this, 5678,
                eveningIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) getSystemService(android.content.Context.ALARM_SERVICE);
        // Clears any alarm already set for this slot before the new time is set.
        am.cancel(eveningPendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(), eveningPendingIntent);
        } else {
            am.setExact(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(), eveningPendingIntent);
        }
        Log.e("Evening Alarm:", "Evening alarm start...");
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e("Evening Service :: ", "Evening Service destroyed...");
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
        Log.e("Task Removed :: ", "Evening Task Removed...");
        // If the service is still running, this call only reaches onStartCommand, so the alarm is
        // not scheduled again.
        startService(new Intent(this, EveningNotifyService.class));
    }
}
