/*
 * Tests of the daily training reminder. Picking a time in the settings tab dialog schedules a
 * single repeating RTC_WAKEUP alarm and enables RestartAlarmReceiver. The alarm posts a
 * notification, and a tap on it passes through NotificationActivity to MainActivity. Other tests
 * cover skipping the reminder once the day's training is done, setting the alarm again on boot,
 * deleting the reminder, and a time already past today. pickTime drives the dialog, onlyAlarm
 * requires exactly one scheduled alarm, and the remaining helpers read the receiver's enabled
 * state, the 105 message strings and the settings label.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import com.me.snorefree.AlarmReceiver;
import com.me.snorefree.BottomNavBarActivity;
import com.me.snorefree.MainActivity;
import com.me.snorefree.NotificationActivity;
import com.me.snorefree.R;
import com.me.snorefree.RestartAlarmReceiver;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.SettingsTab;
import com.me.snorefree.host.Training;
import com.me.snorefree.model.CoachingExerciseWrapper;
import com.me.snorefree.repository.DataRepository;
import com.me.snorefree.util.TrainingReminderUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/** The daily training reminder. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private final Screens screens = new Screens();
    /**
     * The Robolectric application, used for alarms, notifications, resources and the package
     * manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() {
        Training.reset();
    }

    @Test
    public void aPickedTimeRingsDailyAndItsTapOpensTheApp() throws Exception {
        BottomNavBarActivity home = SettingsTab.open(screens, "anna@mail.example", "Anna Berg");
        // "Off" is shown before any time has been picked.
        assertEquals("Off", reminderLabel(home));
        pickTime(home, 7, 30);

        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm();
        // The trigger time is read in the local calendar, so 7:30 is checked as local hour 7,
        // minute 30, repeating each day.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(reminderLabel(home).contains("7:30"));
        // The boot receiver is enabled once a reminder exists.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());

        // Sending the alarm's PendingIntent fires it the way the alarm would. The idle then lets
        // the receiver post the notification.
        alarm.operation.send();
        Screens.idle(100);
        Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        // Only the first name of "Anna Berg" appears in the title, and the text is one of the
        // reminder messages.
        assertEquals("Anna, time for your training", reminder.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(reminderMessages().contains(reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString()));

        // In a multi-intent PendingIntent the last saved intent is the one on top, so the checks
        // use that one. The mask lets extra flags pass.
        Intent[] tap = shadowOf(reminder.contentIntent).getSavedIntents();
        assertEquals(NotificationActivity.class.getName(), tap[tap.length - 1].getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;
        assertEquals(flags, tap[tap.length - 1].getFlags() & flags);
        reminder.contentIntent.send();
        Activity reached = screens.follow(Screens.nextStarted(), MainActivity.class);
        // The second-to-last reached activity is NotificationActivity, which finishes after
        // forwarding to MainActivity.
        Activity tapped = screens.reached.get(screens.reached.size() - 2);
        assertTrue(tapped instanceof NotificationActivity && tapped.isFinishing());
        assertTrue(reached instanceof MainActivity);
    }

    @Test
    public void noReminderOnceTodaysTrainingIsDone() throws Exception {
        Training.trialUser(screens, "anna@mail.example");
        // All of today's exercises are practiced first. Then the 21:00 reminder is set and
        // scheduled, so the alarm fires and posts nothing.
        for (CoachingExerciseWrapper exercise : DataRepository.getTrainingSession().getValue().getCoachingExerciseWrappers()) {
            Training.practice(exercise, exercise.getDuration());
        }
        // the reminder the first sign-in sets
        TrainingReminderUtils.setReminder(21, 0, app);
        AlarmReceiver.setAlarm(app);

        onlyAlarm().operation.send();
        Screens.idle(100);
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void bootSetsTheAlarmAgainUntilTheReminderIsTurnedOff() {
        BottomNavBarActivity home = SettingsTab.open(screens, "anna@mail.example", "Anna");
        pickTime(home, 21, 15);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        alarms.cancel(onlyAlarm().operation); // a restart drops the alarms
        // Without this permission the receiver would not be allowed to receive boot completion on
        // the device.
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_BOOT_COMPLETED);

        // A package replacement schedules nothing, and only BOOT_COMPLETED sets the alarm again,
        // at the same 21:15.
        new RestartAlarmReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        new RestartAlarmReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(onlyAlarm().getTriggerAtMs());
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, at.get(Calendar.MINUTE));

        // With a reminder set, tapping the setting opens a choice dialog instead of the time
        // picker.
        home.findViewById(R.id.schedule_notification).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // delete
        Screens.idle(100);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        assertEquals("Off", reminderLabel(home));
        // After deleting, the receiver is disabled, so a later boot schedules nothing.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, bootReceiverState());
        new RestartAlarmReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void aTimeAlreadyPastTodayFirstRingsTomorrow() {
        BottomNavBarActivity home = SettingsTab.open(screens, "anna@mail.example", "Anna");
        ShadowSystemClock.advanceBy(Duration.ofHours(2));
        // An hour before the advanced clock has already passed today, so the first ring must fall
        // within the next 24 hours, tomorrow at that time.
        Calendar anHourAgo = Calendar.getInstance();
        anHourAgo.setTimeInMillis(System.currentTimeMillis() - AlarmManager.INTERVAL_HOUR);
        pickTime(home, anHourAgo.get(Calendar.HOUR_OF_DAY), anHourAgo.get(Calendar.MINUTE));

        long triggerAt = onlyAlarm().getTriggerAtMs();
        assertTrue(triggerAt > System.currentTimeMillis());
        assertTrue(triggerAt < System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
    }

    private static void pickTime(Activity home, int hour, int minute) {
        home.findViewById(R.id.schedule_notification).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The picker lives in the app's own dialog layout, found by id in the newest dialog.
        TimePicker picker = dialog.findViewById(R.id.time_picker);
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
        dialog.findViewById(R.id.time_picker_dialog_save).performClick();
        // Idling lets the save finish scheduling before the alarms are read.
        Screens.idle(100);
    }

    private ShadowAlarmManager.ScheduledAlarm onlyAlarm() {
        List<ShadowAlarmManager.ScheduledAlarm> all =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // Requires exactly one alarm, so a duplicate from scheduling twice also fails.
        assertEquals(1, all.size());
        return all.get(0);
    }

    private int bootReceiverState() {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, RestartAlarmReceiver.class));
    }

    private List<String> reminderMessages() {
        List<String> messages = new ArrayList<>();
        for (int i = 1; i <= 105; i++) {
            // Names run from "rem_001" to "rem_105", zero-padded by %03d (7 gives "rem_007"), and
            // each is looked up by name in the app's strings.
            messages.add(app.getString(app.getResources().getIdentifier(String.format("rem_%03d", i), "string", app.getPackageName())));
        }
        return messages;
    }

    private static String reminderLabel(Activity home) {
        return ((TextView) home.findViewById(R.id.workoutReminderSetting)).getText().toString();
    }
}
