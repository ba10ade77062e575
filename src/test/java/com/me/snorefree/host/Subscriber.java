package com.me.snorefree.host;

import com.revenuecat.purchases.PaidStore;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.FirebaseUser;
import com.me.snorefree.BottomNavBarActivity;
import com.me.snorefree.R;
import com.me.snorefree.purchase.PurchaseStatusUpdateCompletionListener;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.util.IapUtils;
import com.revenuecat.purchases.Purchases;

/**
 * A signed-in subscriber, as sign-in (which identifies the user to purchases) and a purchase leave
 * the app, and the way from the launcher to a screen the Settings tab opens.
 */
public class Subscriber {

    /** Signs the user in, identifies them to purchases as login does, and makes them pro (test code only). */
    public static FirebaseUser signIn(String email) {
        FirebaseUser user = SignIn.signUp(email, "secret-42");
        IapUtils.identify(user, new PurchaseStatusUpdateCompletionListener());
        Screens.idle(200);
        PaidStore.grantProForTests("pro_annual");
        StorageService.saveHasSeenMyJourneyDescription();
        return user;
    }

    /** Starts the app from the launcher and opens the Settings tab of the main screen. */
    public static BottomNavBarActivity openSettings(Screens screens) {
        BottomNavBarActivity shell = (BottomNavBarActivity) screens.follow(Screens.launcherIntent(), BottomNavBarActivity.class);
        shell.findViewById(R.id.navigation_settings).performClick();
        Screens.idle(500);
        return shell;
    }

    /** Taps a Settings row and starts the screen it opens. */
    public static Activity openFromSettings(Screens screens, int row) {
        BottomNavBarActivity shell = openSettings(screens);
        shell.findViewById(row).performClick();
        Intent next = Screens.nextStarted();
        return screens.start(next);
    }
}
