/*
 * Schedules, cancels and handles a daily training-reminder alarm. setAlarm reads the saved
 * reminder time and registers an inexact daily repeating broadcast aimed at this receiver, and
 * cancelAlarm removes it by rebuilding an equal PendingIntent. When the broadcast arrives,
 * onReceive passes control down a chain: prepareNotificationIntent builds the intent for
 * NotificationActivity, prepareStackBuilder wraps it in a task stack, and preparePendingIntent
 * decides whether to notify. That decision reads the current user's training session and workout
 * completion rate. A shown reminder carries the user's first name and one of 105 message strings
 * picked at random.
 */
package com.me.snorefree;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.firebase.auth.FirebaseAuth;
import com.me.snorefree.model.TrainingSession;
import com.me.snorefree.repository.DataRepository;
import com.me.snorefree.service.NotificationService;
import com.me.snorefree.service.UserService;
import com.me.snorefree.util.TrainingReminderUtils;

import java.util.Calendar;
import java.util.Random;

import org.threeten.bp.LocalDate;

public class AlarmReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "com.me.snorefree.channelId";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The incoming intent's contents are ignored, so every broadcast to this receiver, whether
        // it came from the alarm or elsewhere, leads to the same reminder check.
        this.prepareNotificationIntent(context);
    }

    public void prepareNotificationIntent(Context context) {
        Intent notificationIntent = new Intent(context, NotificationActivity.class);
        // CLEAR_TOP with SINGLE_TOP lets an existing NotificationActivity at the top of the stack
        // be reused instead of stacked again, and NEW_TASK is needed because a receiver has no
        // activity task of its own to launch into.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        this.prepareStackBuilder(context, notificationIntent);
    }

    private void prepareStackBuilder(Context context, Intent notificationIntent) {
        // Only this one intent is added and no parent stack, so the stack the PendingIntent opens
        // holds just NotificationActivity.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(notificationIntent);
        this.preparePendingIntent(stackBuilder, context);
    }

    /**
     * Maps indexes 2 to 105 to the matching rem_ string, and sends every other value, including 1,
     * to rem_001. Adding a message needs a new case here and a higher bound in the nextInt call
     * that picks the index.
     */
    private String getMessageForIndex(int index, Context context) {
        switch (index) {
            case 2: return context.getResources().getString(R.string.rem_002);
            case 3: return context.getResources().getString(R.string.rem_003);
            case 4: return context.getResources().getString(R.string.rem_004);
            case 5: return context.getResources().getString(R.string.rem_005);
            case 6: return context.getResources().getString(R.string.rem_006);
            case 7: return context.getResources().getString(R.string.rem_007);
            case 8: return context.getResources().getString(R.string.rem_008);
            case 9: return context.getResources().getString(R.string.rem_009);
            case 10: return context.getResources().getString(R.string.rem_010);
            case 11: return context.getResources().getString(R.string.rem_011);
            case 12: return context.getResources().getString(R.string.rem_012);
            case 13: return context.getResources().getString(R.string.rem_013);
            case 14: return context.getResources().getString(R.string.rem_014);
            case 15: return context.getResources().getString(R.string.rem_015);
            case 16: return context.getResources().getString(R.string.rem_016);
            case 17: return context.getResources().getString(R.string.rem_017);
            case 18: return context.getResources().getString(R.string.rem_018);
            case 19: return context.getResources().getString(R.string.rem_019);
            case 20: return context.getResources().getString(R.string.rem_020);
            case 21: return context.getResources().getString(R.string.rem_021);
            case 22: return context.getResources().getString(R.string.rem_022);
            case 23: return context.getResources().getString(R.string.rem_023);
            case 24: return context.getResources().getString(R.string.rem_024);
            case 25: return context.getResources().getString(R.string.rem_025);
            case 26: return context.getResources().getString(R.string.rem_026);
            case 27: return context.getResources().getString(R.string.rem_027);
            case 28: return context.getResources().getString(R.string.rem_028);
            case 29: return context.getResources().getString(R.string.rem_029);
            case 30: return context.getResources().getString(R.string.rem_030);
            case 31: return context.getResources().getString(R.string.rem_031);
            case 32: return context.getResources().getString(R.string.rem_032);
            case 33: return context.getResources().getString(R.string.rem_033);
            case 34: return context.getResources().getString(R.string.rem_034);
            case 35: return context.getResources().getString(R.string.rem_035);
            case 36: return context.getResources().getString(R.string.rem_036);
            case 37: return context.getResources().getString(R.string.rem_037);
            case 38: return context.getResources().getString(R.string.rem_038);
            case 39: return context.getResources().getString(R.string.rem_039);
            case 40: return context.getResources().getString(R.string.rem_040);
            case 41: return context.getResources().getString(R.string.rem_041);
            case 42: return context.getResources().getString(R.string.rem_042);
            case 43: return context.getResources().getString(R.string.rem_043);
            case 44: return context.getResources().getString(R.string.rem_044);
            case 45: return context.getResources().getString(R.string.rem_045);
            case 46: return context.getResources().getString(R.string.rem_046);
            case 47: return context.getResources().getString(R.string.rem_047);
            case 48: return context.getResources().getString(R.string.rem_048);
            case 49: return context.getResources().getString(R.string.rem_049);
            case 50: return context.getResources().getString(R.string.rem_050);
            case 51: return context.getResources().getString(R.string.rem_051);
            case 52: return context.getResources().getString(R.string.rem_052);
            case 53: return context.getResources().getString(R.string.rem_053);
            case 54: return context.getResources().getString(R.string.rem_054);
            case 55: return context.getResources().getString(R.string.rem_055);
            case 56: return context.getResources().getString(R.string.rem_056);
            case 57: return context.getResources().getString(R.string.rem_057);
            case 58: return context.getResources().getString(R.string.rem_058);
            case 59: return context.getResources().getString(R.string.rem_059);
            case 60: return context.getResources().getString(R.string.rem_060);
            case 61: return context.getResources().getString(R.string.rem_061);
            case 62: return context.getResources().getString(R.string.rem_062);
            case 63: return context.getResources().getString(R.string.rem_063);
            case 64: return context.getResources().getString(R.string.rem_064);
            case 65: return context.getResources().getString(R.string.rem_065);
            case 66: return context.getResources().getString(R.string.rem_066);
            case 67: return context.getResources().getString(R.string.rem_067);
            case 68: return context.getResources().getString(R.string.rem_068);
            case 69: return context.getResources().getString(R.string.rem_069);
            case 70: return context.getResources().getString(R.string.rem_070);
            case 71: return context.getResources().getString(R.string.rem_071);
            case 72: return context.getResources().getString(R.string.rem_072);
            case 73: return context.getResources().getString(R.string.rem_073);
            case 74: return context.getResources().getString(R.string.rem_074);
            case 75: return context.getResources().getString(R.string.rem_075);
            case 76: return context.getResources().getString(R.string.rem_076);
            case 77: return context.getResources().getString(R.string.rem_077);
            case 78: return context.getResources().getString(R.string.rem_078);
            case 79: return context.getResources().getString(R.string.rem_079);
            case 80: return context.getResources().getString(R.string.rem_080);
            case 81: return context.getResources().getString(R.string.rem_081);
            case 82: return context.getResources().getString(R.string.rem_082);
            case 83: return context.getResources().getString(R.string.rem_083);
            case 84: return context.getResources().getString(R.string.rem_084);
            case 85: return context.getResources().getString(R.string.rem_085);
            case 86: return context.getResources().getString(R.string.rem_086);
            case 87: return context.getResources().getString(R.string.rem_087);
            case 88: return context.getResources().getString(R.string.rem_088);
            case 89: return context.getResources().getString(R.string.rem_089);
            case 90: return context.getResources().getString(R.string.rem_090);
            case 91: return context.getResources().getString(R.string.rem_091);
            case 92: return context.getResources().getString(R.string.rem_092);
            case 93: return context.getResources().getString(R.string.rem_093);
            case 94: return context.getResources().getString(R.string.rem_094);
            case 95: return context.getResources().getString(R.string.rem_095);
            case 96: return context.getResources().getString(R.string.rem_096);
            case 97: return context.getResources().getString(R.string.rem_097);
            case 98: return context.getResources().getString(R.string.rem_098);
            case 99: return context.getResources().getString(R.string.rem_099);
            case 100: return context.getResources().getString(R.string.rem_100);
            case 101: return context.getResources().getString(R.string.rem_101);
            case 102: return context.getResources().getString(R.string.rem_102);
            case 103: return context.getResources().getString(R.string.rem_103);
            case 104: return context.getResources().getString(R.string.rem_104);
            case 105: return context.getResources().getString(R.string.rem_105);
            default: return context.getResources().getString(R.string.rem_001);
        }
    }

    private void preparePendingIntent(TaskStackBuilder stackBuilder, Context context) {
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With request code 0 and FLAG_UPDATE_CURRENT, each reminder reuses the same
            // PendingIntent and refreshes its contents rather than creating a new one.
            // FLAG_IMMUTABLE is only added where the platform defines it, API 23 and up, and newer
            // Android versions reject a PendingIntent that does not state its mutability.
            pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Yields the first word of the display name. For example, "Ada Lovelace" gives "Ada" and
        // "Ada" stays "Ada". It falls back to "!" when there is no signed-in user or the display
        // name is null or empty.
        String name = FirebaseAuth.getInstance().getCurrentUser() != null && FirebaseAuth.getInstance().getCurrentUser().getDisplayName() != null && !FirebaseAuth.getInstance().getCurrentUser().getDisplayName().isEmpty() ? FirebaseAuth.getInstance().getCurrentUser().getDisplayName().contains(" ") ? FirebaseAuth.getInstance().getCurrentUser().getDisplayName().substring(0, FirebaseAuth.getInstance().getCurrentUser().getDisplayName().indexOf(" ")) : FirebaseAuth.getInstance().getCurrentUser().getDisplayName() : "!";

        // The session may be null, and the date check below treats that case as no training today,
        // so the reminder is sent.
        TrainingSession trainingSession = UserService.getUser().getTrainingSession().getValue();

        // If training was done today and completion ratio is > 90%, don't send notification
        if (trainingSession != null
                && trainingSession.getDate().isAfter(LocalDate.now().atStartOfDay())
                && trainingSession.getDate().isBefore(LocalDate.now().plusDays(1).atStartOfDay())) {
            // The bounds are strict. A session exactly at midnight does not count as today, and a
            // rate of exactly 90 still lets the reminder through.
            if (DataRepository.getWorkoutCompletionRate() > 90.0f) {
                return;
            }
        }
        // nextInt(105) returns 0 to 104, so the index is 1 to 105. Index 1 reaches the default
        // branch, which gives each of the 105 messages an equal chance.
        NotificationService.showTrainingReminderNotification(context, name, getMessageForIndex(new Random().nextInt(105) + 1, context), pendingIntent);
    }

    private String getRandom(String[] array) {
        String rnd;
        if (array != null && array.length != 0) {
            Random rand = new Random();
            rnd = array[rand.nextInt(array.length)];
        } else {
            rnd = null;
        }
        return rnd;
    }

    /**
     * Does nothing when no reminder time is saved. It never cancels an alarm that is already
     * scheduled, so clearing a reminder needs cancelAlarm as well.
     */
    public static void setAlarm(Context context) {
        if (TrainingReminderUtils.isReminderSet(context)) {
            TrainingReminderUtils.TrainingReminder trainingReminder = TrainingReminderUtils.get(context);
            // getSystemService can return null, which is why the scheduling call further down is
            // guarded.
            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent alarmIntent = new Intent(context, AlarmReceiver.class);
            PendingIntent pendingIntent;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 999999 and the explicit intent must match cancelAlarm's, so both
                // methods address the same PendingIntent. Because that PendingIntent is the same,
                // calling setAlarm again replaces the earlier alarm instead of adding a second
                // one.
                pendingIntent = PendingIntent.getBroadcast(context, 999999, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, 999999, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // Only hour and minute come from the reminder. Seconds, milliseconds and, unless the
            // time has passed today, the date keep the current values.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, trainingReminder.hourOfDay);
            calendar.set(Calendar.MINUTE, trainingReminder.minute);
            // A time already past today starts tomorrow, so the first reminder does not fire at once.
            if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                // For example, a reminder at 07:30 set at 09:00 first fires tomorrow at 07:30,
                // while one set at 06:00 fires today.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            if (alarmMgr != null) {
                // RTC_WAKEUP uses wall-clock time and wakes the device. Being inexact, the system
                // may shift delivery to batch it with other alarms, and it repeats roughly every
                // 24 hours from the first trigger.
                alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
            }
        }
    }

    /**
     * Works whether or not an alarm is scheduled. A PendingIntent with the same component and
     * request code as in setAlarm is treated as equal, so AlarmManager removes any alarm
     * registered with it.
     */
    public static void cancelAlarm(Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getBroadcast(context, 999999, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 999999, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        if (alarmMgr != null) {
            alarmMgr.cancel(pendingIntent);
        }
    }
}
