package com.fenmevex.bodytemperature.recordsdiary.bodytemperature.firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts both daily reminder services again after the device has booted, and when a reminder
 * service sends "NeverKill" as it is destroyed.
 */
public class ReBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action is not checked, so any broadcast this receiver gets starts both
        // services.
        context.startService(new Intent(context, MorningNotifyService.class));
        context.startService(new Intent(context, EveningNotifyService.class));
    }
}
