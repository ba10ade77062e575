/*
 * Checks how purchaser info keeps the user's level and the stored entitlement and purchase flags
 * in UserService and StorageService. Each test starts from StartupSteps.freshProcess with no user
 * and freshly imported content. signIn creates a Firebase user and identifies it to Purchases.
 * reachedLevel3ThenAt records a level-3 history with a fixed start date, and purchaserInfoArrives
 * hands the store's current info to BasePurchaserInfoListener. PaidStore.grantProForTests grants
 * pro. The MigratedSubscriber application prepares the device around its own onCreate, so its test
 * checks only what the app's start does.
 */
package com.me.snorefree.jobs;

import com.revenuecat.purchases.PaidStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseUser;
import com.me.snorefree.MyJourneyDescriptionActivity;
import com.me.snorefree.host.HostApplication;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.SignIn;
import com.me.snorefree.host.StartupSteps;
import com.me.snorefree.purchase.BasePurchaserInfoListener;
import com.me.snorefree.purchase.PurchaseStatusUpdateCompletionListener;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.service.UserService;
import com.me.snorefree.util.IapUtils;
import com.me.snorefree.util.Util;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.threeten.bp.LocalDateTime;

/** Who is pro, and the level and purchase flags kept in step with the purchaser info. */
@RunWith(RobolectricTestRunner.class)
public class EntitlementTest {

    /**
     * A fixed start date, unlike one from now(), lets the tests see whether the earlier level-3
     * period was restored.
     */
    private static final LocalDateTime LEVEL_3_START = LocalDateTime.of(2024, 3, 1, 8, 0);

    @Before
    public void newProcess() {
        StartupSteps.freshProcess();
        UserService.clearUser();
        // The content the app imports at its first start, which the training plans draw from.
        StorageService.importData(RuntimeEnvironment.getApplication());
    }

    /** Signs the user in and identifies them to purchases, as login does. */
    private static FirebaseUser signIn(String email) {
        FirebaseUser user = SignIn.signUp(email, "secret-42");
        // Identifying ties Purchases to the Firebase user instead of an anonymous one; the idle
        // lets the asynchronous identify finish.
        IapUtils.identify(user, new PurchaseStatusUpdateCompletionListener());
        Screens.idle(200);
        return user;
    }

    /** The user reached level 3 once (from LEVEL_3_START), then was set to the given level. */
    private static void reachedLevel3ThenAt(int level) {
        // Example: reachedLevel3ThenAt(2) ends at level 2 with a start date of now. The tests then
        // expect a restore to give level 3 with LEVEL_3_START, the date set before the first
        // setLevel(3).
        UserService.setLevelStartDate(LEVEL_3_START);
        UserService.setLevel(3);
        UserService.setLevel(level);
        UserService.setLevelStartDate(LocalDateTime.now());
    }

    /** The purchaser info the store gives now, handed to the app's listener. */
    private static void purchaserInfoArrives() {
        // The app's own listener is used, so the app's update logic runs as it does when the store
        // reports; the idle lets the callback arrive.
        Purchases.getSharedInstance().getPurchaserInfo(new BasePurchaserInfoListener());
        Screens.idle(100);
    }

    @Test
    public void aSubscriberLoweredEarlierGetsTheLevelBackAtTheStart() {
        signIn("fay@mail.example");
        reachedLevel3ThenAt(3);
        // The user is demoted to 0 and the declined flag is set; the granted pro purchase and the
        // start are expected to undo both.
        UserService.demoteUserToLevel0();
        StorageService.setHasDeclinedNewPurchase(true);
        PaidStore.grantProForTests("pro_annual");

        // Following the launcher intent runs the app's start, which is expected to end at
        // MyJourneyDescriptionActivity.
        Activity reached = new Screens().follow(Screens.launcherIntent(), MyJourneyDescriptionActivity.class);

        assertTrue(reached instanceof MyJourneyDescriptionActivity);
        assertEquals(3, UserService.getLevel());
        assertEquals(LEVEL_3_START, UserService.getLevelStartDate());
        assertFalse(StorageService.getHasDeclinedNewPurchase());
        // The start also writes the active entitlements and the purchased SKUs back to storage.
        assertEquals(Collections.singleton("pro"), StorageService.getActiveEntitlements());
        assertTrue(StorageService.getPurchasedPackageSkus().contains("pro_annual"));
        assertTrue(StorageService.getHasPurchasedAnyPackage());
    }

    @Test
    public void proKeepsTheLevelAndRestoresItOnlyAfterALapseOrFromTheTrial() {
        signIn("gus@mail.example");
        reachedLevel3ThenAt(2);
        PaidStore.grantProForTests("pro_monthly");

        // Storage already says pro, so the arriving pro info is no change and level 2 stays.
        StorageService.setActiveEntitlements(Collections.singleton("pro"));
        purchaserInfoArrives();
        assertEquals(2, UserService.getLevel());

        // With no stored entitlement the same pro info counts as pro starting after a lapse, and
        // the level-3 history comes back: 2 becomes 3.
        StorageService.setActiveEntitlements(Collections.<String>emptySet());
        purchaserInfoArrives();
        assertEquals(3, UserService.getLevel());

        // Demoted to 0 while pro stays active, the next info again brings level 3 back with its
        // original start date.
        UserService.demoteUserToLevel0();
        purchaserInfoArrives();
        assertEquals(3, UserService.getLevel());
        assertEquals(LEVEL_3_START, UserService.getLevelStartDate());
    }

    @Test
    public void withoutProOnlyAnIdentifiedUserWhoDeclinedIsLowered() {
        // Unlike signIn, this signs up without identifying the user to Purchases.
        FirebaseUser user = SignIn.signUp("hal@mail.example", "secret-42");
        reachedLevel3ThenAt(2);
        StorageService.setActiveEntitlements(Collections.singleton("pro"));

        // Purchases was set up before the sign-in, so it still knows the user as anonymous.
        StorageService.setHasDeclinedNewPurchase(true);
        // The anonymous info has no pro, so it clears the stored entitlement and purchase flag,
        // yet the level stays at 2 even though the user declined.
        purchaserInfoArrives();
        assertEquals(2, UserService.getLevel());
        assertTrue(StorageService.getActiveEntitlements().isEmpty());
        assertFalse(StorageService.getHasPurchasedAnyPackage());

        // With the declined flag cleared, identifying the user leaves the level alone.
        StorageService.setHasDeclinedNewPurchase(false);
        IapUtils.identify(user, new PurchaseStatusUpdateCompletionListener());
        Screens.idle(200);
        assertEquals(2, UserService.getLevel());

        // Once the user is identified and has declined, info without pro lowers the level to 0.
        StorageService.setHasDeclinedNewPurchase(true);
        purchaserInfoArrives();
        assertEquals(0, UserService.getLevel());
    }

    @Test
    public void onlyAVerifiedTestAddressCountsAsProWithoutAPurchase() {
        // The mixed-case address matches; an extra prefix on the local part, an extra suffix on
        // the domain, and null do not.
        assertTrue(IapUtils.isTestUser("Tester.1@Vendor.Example"));
        assertFalse(IapUtils.isTestUser("mytest@vendor.example"));
        assertFalse(IapUtils.isTestUser("test@vendor.example.org"));
        assertFalse(IapUtils.isTestUser(null));

        // The sign-in stand-in verifies no address, so a matching sign-up gets no free access.
        signIn("tester@vendor.example");
        // A one-element array lets the anonymous listener hand its result out; it is read after
        // the idle.
        final PurchaserInfo[] info = new PurchaserInfo[1];
        Purchases.getSharedInstance().getPurchaserInfo(new ReceivePurchaserInfoListener() {
            @Override
            public void onReceived(PurchaserInfo purchaserInfo) {
                info[0] = purchaserInfo;
            }

            @Override
            public void onError(PurchasesError error) {
            }
        });
        Screens.idle(100);
        assertFalse(IapUtils.loggedInUserIsTestUser());
        // The store's purchaser info gives no pro entitlement to this address either.
        assertFalse(IapUtils.isEntitlementActive(info[0], IapUtils.ENTITLEMENT_PRO));
    }

    @Test
    public void pricePerMonthSplitsThePeriodAndUsesTheIntroPriceOnlyWhileEligible() {
        // Same one-element array hand-off as above, here for the offerings.
        final Offerings[] offerings = new Offerings[1];
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsListener() {
            @Override
            public void onReceived(Offerings received) {
                offerings[0] = received;
            }

            @Override
            public void onError(PurchasesError error) {
            }
        });
        Screens.idle(100);
        List<Package> packages = offerings[0].getCurrent().getAvailablePackages();
        android.content.Context context = RuntimeEnvironment.getApplication();

        // Before any purchase the first package shows its intro price, 0.00; once pro_monthly is
        // recorded as purchased, the full 9.99 shows.
        assertEquals("€ 0.00 / month", IapUtils.getFormattedPricePerMonth(packages.get(0), context));
        assertEquals("€0.00", IapUtils.getFormattedPriceString(packages.get(0), context));
        StorageService.addPurchasedSku("pro_monthly");
        assertEquals("€ 9.99 / month", IapUtils.getFormattedPricePerMonth(packages.get(0), context));
        assertEquals("€9.99", IapUtils.getFormattedPriceString(packages.get(0), context));
        // Longer packages show their price divided by the months of their period; the fourth
        // package gives null, so no monthly price is shown for it.
        assertEquals("€ 8.33 / month", IapUtils.getFormattedPricePerMonth(packages.get(1), context));
        assertEquals("€ 5.00 / month", IapUtils.getFormattedPricePerMonth(packages.get(2), context));
        assertNull(IapUtils.getFormattedPricePerMonth(packages.get(3), context));
        // P1Y6M is one year and six months: 12 + 6 = 18.
        assertEquals(18, IapUtils.Companion.parseMonthsFromPeriodISO8601("P1Y6M"));
    }

    /**
     * A device where a subscriber (who bought in an earlier run) is signed in, was migrated to
     * RevenueCat, and was left at level 1 after having reached level 3.
     */
    public static class MigratedSubscriber extends HostApplication {
        @Override
        public void onCreate() {
            // The Firebase app of an earlier test's application goes, as in a new process.
            FirebaseApp.clearInstancesForTest();
            FirebaseApp.initializeApp(this);
            FirebaseUser user = SignIn.signUp("ida@mail.example", "secret-42");
            // Purchases is configured with a SHA-256 hash of the Firebase uid as the user id, so
            // the pro grant belongs to the signed-in user.
            Purchases.configure(this, "earlier run", Util.getSha256Hash(user.getUid()));
            PaidStore.grantProForTests("pro_annual");
            super.onCreate();
            // Storage is written after super.onCreate; the test expects the app's start to find
            // level 1 here and repair it to 3.
            StorageService.setHasDoneRevenueCatMigration(true);
            StorageService.setActiveEntitlements(Collections.singleton("pro"));
            reachedLevel3ThenAt(1);
        }
    }

    @Test
    @Config(application = MigratedSubscriber.class)
    public void theStartRepairsALevelLostInTheMigrationAndMarksItDone() {
        // The idle lets the asynchronous start finish before the checks.
        Screens.idle(500);
        assertEquals(3, UserService.getLevel());
        assertEquals(LEVEL_3_START, UserService.getLevelStartDate());
        // The fix flag records that the repair was done.
        assertTrue(StorageService.getHasAppliedRevenueCatMigrationFix());
    }
}
