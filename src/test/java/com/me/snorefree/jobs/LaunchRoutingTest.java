/*
 * Tests where the launcher intent ends up when MainActivity routes it. On a first start it reaches
 * the intro. With the intro seen, a signed-out user reaches login, and a signed-in user without a
 * purchase reaches the paywall with no promo extra. With a purchase, the journey description comes
 * once at fragmentPos 3, and later launches go to BottomNavBarActivity on the journey tab. Each
 * launch uses a new Screens; Void.class is passed where the test checks the end screen with
 * instanceof.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.me.snorefree.BottomNavBarActivity;
import com.me.snorefree.IntroScreenActivity;
import com.me.snorefree.MyJourneyDescriptionActivity;
import com.me.snorefree.PurchaseActivity;
import com.me.snorefree.R;
import com.me.snorefree.auth.LoginActivity;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.SignIn;
import com.me.snorefree.host.StartupSteps;
import com.me.snorefree.service.StorageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Launch routing from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LaunchRoutingTest {

    @Test
    public void firstStartShowsTheIntro() {
        Activity reached = new Screens().follow(Screens.launcherIntent(), IntroScreenActivity.class);
        assertTrue(reached instanceof IntroScreenActivity);
    }

    @Test
    public void signedOutGoesToLoginAndSignedInWithoutPurchaseToThePaywall() {
        StorageService.saveHasSeenIntroScreens();
        // This first launch runs before sign-up in the same test, so the user is still signed out.
        assertTrue(new Screens().follow(Screens.launcherIntent(), Void.class) instanceof LoginActivity);

        SignIn.signUp("ria@example.org", "secret-42");
        Activity reached = new Screens().follow(Screens.launcherIntent(), Void.class);
        assertTrue(reached instanceof PurchaseActivity);
        // A plain launch carries no promo code info to the paywall.
        assertFalse(reached.getIntent().hasExtra(PurchaseActivity.EXTRA_PROMO_CODE_INFO));
    }

    @Test
    public void withPurchaseTheJourneyDescriptionComesOnceThenTheJourneyTab() {
        StartupSteps.subscribe(SignIn.signUp("ben@example.org", "secret-42"));

        Activity description = new Screens().follow(Screens.launcherIntent(), MyJourneyDescriptionActivity.class);
        assertTrue(description instanceof MyJourneyDescriptionActivity);
        // -1 is the default when fragmentPos is missing, so 3 proves it was passed.
        assertEquals(3, description.getIntent().getIntExtra("fragmentPos", -1));
        description.findViewById(R.id.my_journey_next_button).performClick();
        Activity journey = new Screens().start(Screens.nextStarted());
        assertTrue(journey instanceof BottomNavBarActivity);
        assertEquals(3, journey.getIntent().getIntExtra("fragmentPos", -1));

        Screens launch = new Screens();
        Activity again = launch.follow(Screens.launcherIntent(), BottomNavBarActivity.class);
        // reached counts the screens the second launch went through; two here means it went
        // straight to the journey.
        assertEquals(2, launch.reached.size());
        assertTrue(again instanceof BottomNavBarActivity);
        assertEquals(R.id.navigation_my_journey,
                ((BottomNavigationView) again.findViewById(R.id.navigation)).getSelectedItemId());
    }
}
