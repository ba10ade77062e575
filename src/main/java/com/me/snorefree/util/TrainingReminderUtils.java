/*
 * Stores one training reminder time as hour and minute ints in a private SharedPreferences file,
 * and reads it back into a TrainingReminder holder. setReminder and clearReminder write or remove
 * both keys together. isReminderSet checks only the hour key.
 */
package com.me.snorefree.util;

import android.content.Context;
import android.content.SharedPreferences;

public class TrainingReminderUtils {

    private static final String FILENAME_PREFERENCES = "sharedPrefs";
    private static final String KEY_HOUR = "selection-hourOfDay";
    private static final String KEY_MINUTE = "selection-minute";

    public static boolean isReminderSet(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FILENAME_PREFERENCES, Context.MODE_PRIVATE);
        return preferences.contains(KEY_HOUR);
    }

    public static void setReminder(int hourOfDay, int minute, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FILENAME_PREFERENCES, Context.MODE_PRIVATE);
        preferences.edit()
                .putInt(KEY_HOUR, hourOfDay)
                .putInt(KEY_MINUTE, minute)
                .apply();
    }

    public static void clearReminder(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FILENAME_PREFERENCES, Context.MODE_PRIVATE);
        preferences.edit()
                .remove(KEY_HOUR)
                .remove(KEY_MINUTE)
                .apply();
    }

    public static TrainingReminder get(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FILENAME_PREFERENCES, Context.MODE_PRIVATE);
        TrainingReminder trainingReminder = new TrainingReminder();
        // When nothing is stored, both fields come back as -1, which callers can test for instead
        // of calling isReminderSet.
        trainingReminder.hourOfDay = preferences.getInt(KEY_HOUR, -1);
        trainingReminder.minute = preferences.getInt(KEY_MINUTE, -1);
        return trainingReminder;
    }

    /**
     * A plain mutable holder with no range checks; its fields carry whatever setReminder stored,
     * or -1.
     */
    public static class TrainingReminder {
        public int hourOfDay;
        public int minute;
    }
}
