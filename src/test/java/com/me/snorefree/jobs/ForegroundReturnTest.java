/*
 * Robolectric tests of what happens when the app goes to the background and then comes back. If
 * the paywall was left with system back, it opens again as a new task, and the RevenueCat user id
 * is the SHA-256 hash of the Firebase uid. If the paywall was closed, nothing starts on return.
 * Going home drops a promo code from a deep link, and a changed default locale restarts at
 * MainActivity with a cleared task. Each test starts from StartupSteps.freshProcess and ends by
 * resetting the locale, and the shared steps instance drives home and return.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.FirebaseUser;
import com.me.snorefree.IntroScreenActivity;
import com.me.snorefree.MainActivity;
import com.me.snorefree.PurchaseActivity;
import com.me.snorefree.R;
import com.me.snorefree.auth.LoginActivity;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.SignIn;
import com.me.snorefree.host.StartupSteps;
import com.me.snorefree.service.DeepLinkService;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.util.Util;
import com.revenuecat.purchases.Purchases;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Coming back to the app after it went to the background. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundReturnTest {

    /**
     * JUnit makes a new test instance for each test, so these steps never carry state from one
     * test to the next.
     */
    private final StartupSteps steps = new StartupSteps();

    @Before
    public void newProcess() {
        StartupSteps.freshProcess();
    }

    @After
    public void englishDevice() {
        // Locale.setDefault is JVM-wide, so resetting it to US here keeps the German locale set in
        // the restart test out of later tests.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void returningWithoutTheEntitlementShowsThePaywallAgain() throws Exception {
        FirebaseUser user = SignIn.signUp("sam@example.org", "secret-42");
        Activity paywall = steps.follow(Screens.launcherIntent(), PurchaseActivity.class);
        // System back leaves the paywall for the journey without declining it.
        paywall.onBackPressed();
        // The intent the paywall started is brought up as the next screen, so the app is on the
        // journey when it goes home.
        steps.start(Screens.nextStarted());

        steps.home();
        steps.returnToApp();

        Intent next = StartupSteps.awaitStarted();
        // The started screen's component must be the paywall class again.
        assertEquals(PurchaseActivity.class.getName(), next.getComponent().getClassName());
        // Masking with the flag gives nonzero only when FLAG_ACTIVITY_NEW_TASK is set on the
        // intent.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The private appUserId field of the RevenueCat shared instance is read by reflection, and
        // it must equal the hash of the uid, not the raw uid.
        assertEquals(Util.getSha256Hash(user.getUid()),
                ReflectionHelpers.getField(Purchases.getSharedInstance(), "appUserId"));
    }

    @Test
    public void aPaywallDeclinedTodayStaysAwayOnReturn() throws Exception {
        SignIn.signUp("dee@example.org", "secret-42");
        Activity paywall = steps.follow(Screens.launcherIntent(), PurchaseActivity.class);
        // Tapping close declines the paywall, unlike the system back used in the test above.
        paywall.findViewById(R.id.close_button).performClick();
        steps.start(Screens.nextStarted());

        steps.home();
        steps.returnToApp();

        // Null means the return started no screen at all.
        assertNull(Screens.nextStarted());
    }

    @Test
    public void goingToTheBackgroundDropsAPendingPromoCode() throws Exception {
        StorageService.saveHasSeenIntroScreens();
        steps.follow(Screens.viewIntent("https://promo-links.example/promo/sleep30"), LoginActivity.class);
        // The code comes from the last path segment of the link, so "sleep30" is held as
        // "SLEEP30".
        assertEquals("SLEEP30", DeepLinkService.getInstance().getDeepLinkPromoCode());

        steps.home();

        assertNull(DeepLinkService.getInstance().getDeepLinkPromoCode());
    }

    @Test
    public void aChangedSystemLanguageRestartsTheApp() throws Exception {
        steps.follow(Screens.launcherIntent(), IntroScreenActivity.class);

        steps.home();
        // The locale changes between home and return, as when the user changes it in device
        // settings.
        Locale.setDefault(Locale.GERMANY);
        steps.returnToApp();

        Intent restart = Screens.nextStarted();
        assertNotNull(restart);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK makes the restart replace every screen left in the task.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
