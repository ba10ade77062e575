/*
 * Drives LoginActivity through its Google, Facebook and Apple buttons and checks what a sign-in
 * leaves behind: the signed-in user, newsletter subscription, the daily reminder alarm, the user's
 * remote level, the next screen and the error dialogs. Each provider is answered without a server,
 * either by returning a result intent to the activity-for-result it started or by calling
 * finishProviderSignIn. Screens.idle then lets the asynchronous sign-in work finish before
 * anything is asserted. loginScreen must mark the intro as seen before following the launcher
 * intent, and google needs a LoginActivity whose Google button starts an activity for result.
 */
package com.me.snorefree.jobs;

import com.revenuecat.purchases.PaidStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.me.snorefree.MyJourneyDescriptionActivity;
import com.me.snorefree.PurchaseActivity;
import com.me.snorefree.R;
import com.me.snorefree.auth.LoginActivity;
import com.me.snorefree.host.HostApplication;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.SignIn;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.util.TrainingReminderUtils;
import com.revenuecat.purchases.Purchases;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Google, Facebook and Apple sign-in on the login screen, and what follows a sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void googleSignInSubscribesSetsTheReminderSyncsAndOpensThePaywall() throws Exception {
        LoginActivity login = loginScreen();
        // Ticking the newsletter box before signing in is what the subscription check below relies
        // on; the Facebook case in the next test shows that no subscription happens without it.
        login.binding.newsletterCb.performClick();
        google(login, "anna.berg@mail.example", "Anna Berg");

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals("anna.berg@mail.example", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertTrue(SignIn.subscribed("anna.berg@mail.example"));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The trigger time goes through Calendar in the default time zone, so 21 and 0 are
        // compared in local time: a daily reminder at 21:00.
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The sign-in sync must have written a level under this uid in the remote database.
        assertNotNull(SignIn.remote("users/" + uid + "/currentLevel").getValue(Integer.class));
        assertNotNull(SignIn.started(PurchaseActivity.class));
    }

    @Test
    public void facebookAndAppleSignInsEndAtThePaywallAndSubscribeOnlyWhenTicked() throws Exception {
        LoginActivity login = loginScreen();
        login.binding.continueWithFacebookBtn.performClick();
        // Taking the queued request and returning it through receiveResult delivers the result
        // with the request code the login used, so the activity can route it to the Facebook
        // callback.
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, LoginManager.resultFor("ben@mail.example", "Ben Kurz"));
        Screens.idle(1000);
        assertEquals("ben@mail.example", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertNotNull(SignIn.started(PurchaseActivity.class));

        // Signing out and opening a new login screen starts the Apple sign-in from scratch,
        // without Ben's session.
        FirebaseAuth.getInstance().signOut();
        login = loginScreen();
        login.binding.newsletterCb.performClick();
        login.binding.continueWithAppleBtn.performClick();
        FirebaseAuth.getInstance().finishProviderSignIn("cleo@mail.example", "Cleo Marx");
        Screens.idle(1000);
        assertEquals("cleo@mail.example", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertNotNull(SignIn.started(PurchaseActivity.class));
        assertTrue(SignIn.subscribed("cleo@mail.example"));
        // Ben signed in without the box ticked, so only Cleo is subscribed.
        assertFalse(SignIn.subscribed("ben@mail.example"));
    }

    @Test
    public void aReturningPaidUserIsNotSubscribedAgainKeepsHisReminderAndReachesTheJourney() throws Exception {
        LoginActivity login = loginScreen();
        login.binding.newsletterCb.performClick();
        google(login, "dora@mail.example", "Dora Lind");
        assertTrue(SignIn.subscribed("dora@mail.example"));
        // The member count is taken after the first sign-in, so the final comparison shows that
        // the second sign-in, with the box ticked again, adds no member.
        int members = HostApplication.server().getMembers().size();
        // A reminder at 7:30 replaces the 21:00 default; the later check shows the returning
        // sign-in keeps it.
        TrainingReminderUtils.setReminder(7, 30, app());
        // Marks pro_annual as owned by the current app user, so it must run while Dora is still
        // signed in.
        PaidStore.grantProForTests("pro_annual");
        FirebaseAuth.getInstance().signOut();

        login = loginScreen();
        login.binding.newsletterCb.performClick();
        google(login, "dora@mail.example", "Dora Lind");

        assertNotNull(SignIn.started(MyJourneyDescriptionActivity.class));
        assertTrue(StorageService.getHasPurchasedAnyPackage());
        assertEquals(7, TrainingReminderUtils.get(app()).hourOfDay);
        // The pause gives any background subscribe call time to arrive; without it the member
        // count could match only because nothing had run yet.
        Thread.sleep(500);
        assertEquals(members, HostApplication.server().getMembers().size());
    }

    @Test
    public void failedSignInsShowTheAppsMessageAndLeaveTheUserSignedOut() {
        // An email and password account exists first, so a Google sign-in with the same email is
        // refused with the different-credential message.
        SignIn.signUp("eva@mail.example", "secret1");
        FirebaseAuth.getInstance().signOut();

        LoginActivity login = loginScreen();
        google(login, "eva@mail.example", "Eva Roth");
        assertEquals(app().getString(R.string.error_account_exists_with_different_credential), SignIn.dialogMessage());

        // A null email makes the Google result a cancellation, which the screen reports with the
        // generic message.
        google(login, null, null);
        assertEquals(app().getString(R.string.error_generic_authentication), SignIn.dialogMessage());

        login.binding.continueWithAppleBtn.performClick();
        FirebaseAuth.getInstance().finishProviderSignIn(null, null);
        Screens.idle(500);
        assertEquals(app().getString(R.string.error_generic_authentication), SignIn.dialogMessage());

        // After the failures the Google button is enabled again, no user is signed in and the
        // paywall was never started.
        assertTrue(login.binding.continueWithGoogleBtn.isEnabled());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(SignIn.started(PurchaseActivity.class));
    }

    /** The login screen as the launcher reaches it once the intro was seen. */
    private static LoginActivity loginScreen() {
        // Without this flag the launcher flow would lead to the intro rather than the login
        // screen.
        StorageService.saveHasSeenIntroScreens();
        return (LoginActivity) new Screens().follow(Screens.launcherIntent(), LoginActivity.class);
    }

    /** Taps Google and answers its sign-in with that account (a null email cancels). */
    private static void google(LoginActivity login, String email, String name) {
        login.binding.continueWithGoogleBtn.performClick();
        // The helper returns RESULT_OK even for a null email; the result intent built by
        // GoogleSignIn.resultFor decides between an account and a cancellation.
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, GoogleSignIn.resultFor(email, name));
        Screens.idle(1000);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
