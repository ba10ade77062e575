/*
 * Receives the boot-completed broadcast and calls AlarmReceiver.setAlarm.
 */
package com.me.snorefree;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

// Re-schedules the alarm once the device has finished booting.

public class RestartAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Both conditions must hold: the permission is granted, and the action is exactly
        // BOOT_COMPLETED. Any other broadcast that reaches this receiver is ignored.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_BOOT_COMPLETED) ==
                PackageManager.PERMISSION_GRANTED) {
            if (intent.getAction() != null &&
                    intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
                AlarmReceiver.setAlarm(context);
            }
        }
    }
}
