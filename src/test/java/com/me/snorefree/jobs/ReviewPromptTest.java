/*
 * Robolectric tests of the review prompt across foreground sessions. launch plays the first
 * session from the launcher intent through MainActivity into the shell, which is kept in a field.
 * nextSessions then stops and restarts that shell, and each cycle counts as one more session. The
 * counts are traced from the calls: no dialog after three sessions, a prompt on the fourth, no
 * second prompt within eleven sessions after rating, and a second prompt exactly eleven sessions
 * after "later". The prompt's buttons start either the store page or a feedback mail.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.me.snorefree.BottomNavBarActivity;
import com.me.snorefree.MainActivity;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.Subscriber;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The review prompt, which the My Journey tab asks for once per foreground session and
 * which shows after the launch count passes its limit.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewPromptTest {

    /**
     * Set by launch and used by nextSessions and leave. It stays null in a test that never
     * launched, which leave checks.
     */
    private ActivityController<BottomNavBarActivity> shell;

    @Test
    public void theFourthSessionAsksForARatingAndRateOpensTheStore() {
        Subscriber.signIn("review@mail.example");
        launch();
        nextSessions(2);
        // getShownDialogs counts every dialog shown so far in the test. Zero here means the first
        // three sessions asked for nothing.
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        nextSessions(1);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(100);

        Intent store = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // No app on this device handles store links, so rating opens the store's web page for the
        // app's own package.
        assertEquals("https://play.google.com/store/apps/details?id=" + shell.get().getPackageName(), store.getDataString());
        // After a rating, eleven more sessions bring no second prompt.
        nextSessions(11);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void laterAsksAgainAfterMoreSessionsAndFeedbackWritesAMail() {
        // Registers a fake mail app for mailto links. Without one, the feedback button starts
        // nothing, as SettingsTest shows.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "example.mail";
        mailApp.activityInfo.name = "example.mail.Compose";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        Subscriber.signIn("later@mail.example");
        launch();
        // Launch plus three more is the fourth session, which shows the prompt. Its neutral button
        // is the "later" choice.
        nextSessions(3);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Screens.idle(100);

        // Ten sessions after "later" there is still one dialog. The eleventh session, the
        // fifteenth overall, shows the second one.
        nextSessions(10);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        nextSessions(1);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle(100);

        Intent mail = Screens.nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        // The same subject line that the settings tab's feedback row uses.
        assertEquals("snorefree V 2.1.1 (818) Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** The first session: from the launcher to the main screen. */
    private void launch() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, Screens.launcherIntent()).setup();
        // Gives MainActivity time to finish its startup work and start the shell.
        Screens.idle(1500);
        Intent next = Screens.nextStarted();
        assertEquals(BottomNavBarActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is torn down before the shell is built, so only one activity is live during
        // the sessions.
        main.pause().stop().destroy();
        shell = Robolectric.buildActivity(BottomNavBarActivity.class, next).setup();
        Screens.idle(1500);
    }

    /** The user leaves the app and comes back, that many times. */
    private void nextSessions(int count) {
        for (int i = 0; i < count; i++) {
            // One second in the background, then 1.5 seconds after returning, so whatever runs
            // when the app comes back to the foreground has finished before the next check.
            shell.pause().stop();
            Screens.idle(1000);
            shell.restart().resume();
            Screens.idle(1500);
        }
    }

    /** Leaves the app, so the process lifecycle starts the next test in the background. */
    @After
    public void leave() {
        // Destroying the shell and idling ends the foreground session before the next test starts.
        if (shell != null) {
            shell.pause().stop().destroy();
            Screens.idle(1000);
        }
    }
}
