/*
 * Robolectric tests of restoring purchases. The first test drives the app from sign-up through the
 * paywall into the settings tab and taps the restore row twice: once with nothing bought, and once
 * after PaidStore has granted a pro package. After each tap it checks the toast, the stored
 * purchase flags and the user's level. The second test calls IapUtils.restorePurchases directly,
 * with listeners that record their names, to show that a request made while another is pending is
 * never answered.
 */
package com.me.snorefree.jobs;

import com.revenuecat.purchases.PaidStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.me.snorefree.PurchaseActivity;
import com.me.snorefree.R;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.SignIn;
import com.me.snorefree.host.StartupSteps;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.service.UserService;
import com.me.snorefree.util.IapUtils;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Restoring purchases from the Settings tab. */
@RunWith(RobolectricTestRunner.class)
public class RestorePurchasesTest {

    @Before
    public void newProcess() {
        // Both resets run before every test, so no test starts with an earlier test's startup
        // progress or signed-in user.
        StartupSteps.freshProcess();
        UserService.clearUser();
    }

    @Test
    public void restoreTellsTheUserAndBringsBackAPurchaseMadeElsewhere() {
        Screens screens = new Screens();
        SignIn.signUp("jo@mail.example", "secret-42");
        // Level 2 is set before launch so that the later checks can see a restore move the level
        // down to 0 and back up to 2.
        UserService.setLevel(2);
        StorageService.saveHasSeenMyJourneyDescription();
        Activity paywall = screens.follow(Screens.launcherIntent(), PurchaseActivity.class);
        paywall.findViewById(R.id.continueTrialTv).performClick();
        Screens.idle(500);
        // The trial tap on the paywall starts the next screen. That screen is the shell whose
        // bottom navigation holds the settings tab.
        Activity shell = screens.start(Screens.nextStarted());
        shell.findViewById(R.id.navigation_settings).performClick();
        Screens.idle(500);

        shell.findViewById(R.id.settings_restore_purchases).performClick();
        Screens.idle(500);
        assertEquals("Your purchases have been restored.", ShadowToast.getTextOfLatestToast());
        // With nothing bought, the restore still reports success, but it leaves the purchase flag
        // false and drops the level from 2 to 0.
        assertFalse(StorageService.getHasPurchasedAnyPackage());
        assertEquals(0, UserService.getLevel());

        // The fake store now holds a pro package, so the second restore has a purchase to find.
        PaidStore.grantProForTests("pro_quarterly");
        shell.findViewById(R.id.settings_restore_purchases).performClick();
        Screens.idle(500);
        // Two toasts in total means each restore showed exactly one.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Your purchases have been restored.", ShadowToast.getTextOfLatestToast());
        assertTrue(StorageService.getHasPurchasedAnyPackage());
        assertTrue(StorageService.getPurchasedPackageSkus().contains("pro_quarterly"));
        assertFalse(StorageService.getHasDeclinedNewPurchase());
        // The restored package brings back the level of 2 that was set before launch.
        assertEquals(2, UserService.getLevel());
    }

    @Test
    public void aRestoreAskedForWhileOneRunsIsDroppedAndTheNextOneRuns() {
        final List<String> answered = new ArrayList<>();
        IapUtils.restorePurchases(listener("first", answered));
        // The second request is made before idling, while the first is still pending. Because no
        // name is recorded for it, not even a failure, it was dropped.
        IapUtils.restorePurchases(listener("second", answered));
        Screens.idle(100);
        // Made after idling, once the first request has answered, so this request runs normally.
        IapUtils.restorePurchases(listener("third", answered));
        Screens.idle(100);

        assertEquals(java.util.Arrays.asList("first", "third"), answered);
    }

    /**
     * The listener records its name on success and its name plus " failed" on error. A restore
     * that failed would therefore still appear in the list instead of vanishing.
     */
    private static ReceivePurchaserInfoListener listener(final String name, final List<String> answered) {
        return new ReceivePurchaserInfoListener() {
            @Override
            public void onReceived(PurchaserInfo purchaserInfo) {
                answered.add(name);
            }

            @Override
            public void onError(PurchasesError error) {
                answered.add(name + " failed");
            }
        };
    }
}
