/*
 * Checks that the My Journey and My Day explainers each show once and then their tab opens
 * straight away. Each test starts from Goodies.freshDevice with a signed-up user and a saved birth
 * year. The first test goes from the launcher through the paywall's trial link to each explainer,
 * then to its tab, checking which fragment BottomNavBarActivity shows. The second opens each
 * explainer directly and leaves it by back or close. Goodies.tap gives the intent a view's click
 * started, which Screens.start turns into the next screen.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.me.snorefree.BottomNavBarActivity;
import com.me.snorefree.MyDayDescriptionActivity;
import com.me.snorefree.MyJourneyDescriptionActivity;
import com.me.snorefree.PurchaseActivity;
import com.me.snorefree.R;
import com.me.snorefree.host.Goodies;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.SignIn;
import com.me.snorefree.navBarFragments.FragmentMyDayWelcome;
import com.me.snorefree.navBarFragments.FragmentMyJourney;
import com.me.snorefree.service.StorageService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The My Journey and My Day explainers show once, then their tab opens straight away. */
@RunWith(RobolectricTestRunner.class)
public class ExplainersTest {

    private final Screens screens = new Screens();

    @Before
    public void fresh() {
        Goodies.freshDevice();
        SignIn.signUp("explain@example.com", "secret1");
        StorageService.saveBirthDate(1980);
    }

    @Test
    public void eachExplainerShowsOnceThenItsTabOpens() {
        Activity paywall = screens.follow(Screens.launcherIntent(), PurchaseActivity.class);
        Activity journeyExplainer = screens.start(Goodies.tap(paywall, R.id.continueTrialTv));
        assertTrue(journeyExplainer instanceof MyJourneyDescriptionActivity);
        BottomNavBarActivity shell = (BottomNavBarActivity) screens.start(
                Goodies.tap(journeyExplainer, R.id.my_journey_next_button));
        // The journey explainer's next button lands on the journey fragment.
        assertTrue(shell.getSupportFragmentManager().findFragmentById(R.id.fragment_holder) instanceof FragmentMyJourney);

        Goodies.tab(shell, R.id.navigation_my_day);
        // The My Day tab first starts its explainer, which the user has not seen yet.
        Activity dayExplainer = screens.start(Screens.nextStarted());
        assertTrue(dayExplainer instanceof MyDayDescriptionActivity);
        BottomNavBarActivity day = (BottomNavBarActivity) screens.start(
                Goodies.tap(dayExplainer, R.id.my_day_description_next_button));
        assertTrue(day.getSupportFragmentManager().findFragmentById(R.id.fragment_holder) instanceof FragmentMyDayWelcome);
        // No further screen is started once the My Day tab is shown; after this, the paywall's
        // trial link goes straight to BottomNavBarActivity because the journey explainer counts as
        // seen.
        assertNull(Screens.nextStarted());

        // Declining the paywall again now leads straight to the journey.
        assertEquals(BottomNavBarActivity.class.getName(),
                Goodies.tap(paywall, R.id.continueTrialTv).getComponent().getClassName());
    }

    @Test
    public void backAndCloseLeaveAnExplainerAsItsNextButtonDoes() {
        Application app = RuntimeEnvironment.getApplication();
        Activity journeyExplainer = screens.start(new Intent(app, MyJourneyDescriptionActivity.class));
        // Intents recorded so far are drained so that nextStarted gives only the one the back
        // press starts.
        Goodies.drainStarted();
        journeyExplainer.onBackPressed();
        Intent journey = Screens.nextStarted();
        assertEquals(BottomNavBarActivity.class.getName(), journey.getComponent().getClassName());
        // Back passes fragmentPos 3, marks the explainer seen and finishes it, as the next button
        // does.
        assertEquals(3, journey.getIntExtra("fragmentPos", -1));
        assertTrue(StorageService.getHasSeenMyJourneyDescription());
        assertTrue(journeyExplainer.isFinishing());

        Activity dayExplainer = screens.start(new Intent(app, MyDayDescriptionActivity.class));
        Intent day = Goodies.tap(dayExplainer, R.id.close_button);
        // Close on the My Day explainer passes fragmentPos 0 and likewise marks it seen and
        // finishes it.
        assertEquals(0, day.getIntExtra("fragmentPos", -1));
        assertTrue(StorageService.getHasSeenMyDayDescription());
        assertTrue(dayExplainer.isFinishing());
    }
}
