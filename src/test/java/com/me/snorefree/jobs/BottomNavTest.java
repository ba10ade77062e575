/*
 * Tests the bottom navigation shell: which fragment a tab tap or a fragmentPos extra shows, how
 * the My Day variant follows the day's practice, and how the My Day tab is titled from the display
 * name. Each test starts from Training.reset and a settled trial user. open restarts
 * BottomNavBarActivity with a fragmentPos extra, shown reads the tag of the fragment in the
 * holder, and rename changes the Firebase display name before the next open.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.Menu;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.me.snorefree.BottomNavBarActivity;
import com.me.snorefree.R;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.Training;
import com.me.snorefree.repository.DataRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bottom navigation shell. */
@RunWith(RobolectricTestRunner.class)
public class BottomNavTest {

    private final Screens screens = new Screens();

    @Before
    public void fresh() {
        Training.reset();
    }

    @Test
    public void menuTapsSwitchTheTabs() {
        BottomNavBarActivity app = Training.settledTrialUser(screens, "anna@mail.example");
        // A trial user lands on My Journey, where declining the paywall leads.
        assertEquals(BottomNavBarActivity.TAG_FRAGMENT_MY_JOURNEY, shown(app));

        assertEquals(BottomNavBarActivity.TAG_FRAGMENT_SETTINGS, Training.tap(app, R.id.navigation_settings).getTag());
        assertEquals(BottomNavBarActivity.TAG_FRAGMENT_MY_DAY_WELCOME, Training.tap(app, R.id.navigation_my_day).getTag());
        assertEquals(BottomNavBarActivity.TAG_FRAGMENT_MY_JOURNEY, Training.tap(app, R.id.navigation_my_journey).getTag());
    }

    @Test
    public void fragmentPosNamesTheTab() {
        Training.settledTrialUser(screens, "anna@mail.example");
        // Position 4 shows Settings and position 3 shows My Journey; every other position tried
        // here shows a My Day variant.
        assertEquals(BottomNavBarActivity.TAG_FRAGMENT_SETTINGS, shown(open(4)));
        assertEquals(BottomNavBarActivity.TAG_FRAGMENT_MY_JOURNEY, shown(open(3)));
        // 1 and 2 and unknown positions are My Day, whose variant follows the day
        assertEquals(BottomNavBarActivity.TAG_FRAGMENT_MY_DAY_WELCOME, shown(open(2)));
        assertEquals(BottomNavBarActivity.TAG_FRAGMENT_MY_DAY_WELCOME, shown(open(7)));

        // Thirty seconds on the first exercise is some practice but not the whole day, so My Day
        // switches from welcome to results.
        Training.practice(DataRepository.getTrainingSession().getValue().getCoachingExerciseWrappers().get(0), 30);
        assertEquals(BottomNavBarActivity.TAG_FRAGMENT_MY_DAY_RESULTS, shown(open(0)));

        DataRepository.setExtraMile(true);
        // With the extra-mile flag set, the same position shows the extra-mile fragment instead of
        // results.
        assertEquals(BottomNavBarActivity.TAG_FRAGMENT_MY_DAY_EXTRA_MILE, shown(open(0)));
    }

    @Test
    public void myDayTapFollowsTheDaysCompletion() {
        BottomNavBarActivity app = Training.settledTrialUser(screens, "anna@mail.example");
        Training.practice(DataRepository.getTrainingSession().getValue().getCoachingExerciseWrappers().get(0), 30);
        assertEquals(BottomNavBarActivity.TAG_FRAGMENT_MY_DAY_RESULTS, Training.tap(app, R.id.navigation_my_day).getTag());

        // 90 % of the day or more turns the extra mile on
        for (int i = 0; i < DataRepository.getTrainingSession().getValue().getCoachingExerciseWrappers().size(); i++) {
            // Two hundred seconds on every exercise of the session brings the day to the
            // extra-mile level.
            Training.practice(DataRepository.getTrainingSession().getValue().getCoachingExerciseWrappers().get(i), 200);
        }
        // Tapping My Journey first makes the next My Day tap build its fragment anew; that tap
        // also sets the extra-mile flag, as the last assert shows.
        Training.tap(app, R.id.navigation_my_journey);
        assertEquals(BottomNavBarActivity.TAG_FRAGMENT_MY_DAY_EXTRA_MILE, Training.tap(app, R.id.navigation_my_day).getTag());
        assertEquals(true, DataRepository.isExtraMile());
    }

    @Test
    public void myDayTabIsTitledWithTheFirstName() {
        Training.settledTrialUser(screens, "anna@mail.example");
        // With no display name set, the tab keeps its default title.
        assertEquals("My Day", myDayTitle(open(3)));

        rename("anna maria");
        // A name of several words is cut to its first word and upper-cased, so "anna maria" shows
        // as ANNA, while the single-word "anna" is shown as written.
        assertEquals("ANNA", myDayTitle(open(3)));

        rename("anna");
        assertEquals("anna", myDayTitle(open(3)));
    }

    private BottomNavBarActivity open(int fragmentPos) {
        // Each call starts a new activity through the shared Screens and returns it, so each check
        // reads a freshly built shell.
        return (BottomNavBarActivity) screens.start(new Intent(RuntimeEnvironment.getApplication(), BottomNavBarActivity.class)
                .putExtra("fragmentPos", fragmentPos));
    }

    private static String shown(BottomNavBarActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder).getTag();
    }

    private static void rename(String name) {
        FirebaseAuth.getInstance().getCurrentUser()
                .updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(name).build());
        // Lets the profile change reach the app before the next shell is built.
        Screens.idle(100);
    }

    private static String myDayTitle(BottomNavBarActivity activity) {
        // The title is read from the BottomNavigationView menu item, not from a text view.
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.navigation)).getMenu();
        return menu.findItem(R.id.navigation_my_day).getTitle().toString();
    }
}
