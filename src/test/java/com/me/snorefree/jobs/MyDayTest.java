/*
 * Covers the My Day tab. It checks which trial exercises are listed, and that the day's explainer
 * is shown only on the first visit. It checks that the birth-year prompt appears only for a user
 * above level 0 who has none saved. It also checks that a day with practice progress opens the
 * results screen after the screen is rebuilt. Each test starts from Training.reset().
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.me.snorefree.BottomNavBarActivity;
import com.me.snorefree.R;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.Training;
import com.me.snorefree.repository.DataRepository;
import com.me.snorefree.service.StorageService;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The My Day tab. */
@RunWith(RobolectricTestRunner.class)
public class MyDayTest {

    /** The titles of the six exercises the level-0 trial draws from. */
    private static final List<String> TRIAL_EXERCISES = Arrays.asList("Wide smile", "Smile and pucker",
            "Tongue tip up", "Palate slide", "High EE", "Tongue suction");

    private final Screens screens = new Screens();

    @Before
    public void fresh() {
        // Training.reset() clears the static state left by earlier tests.
        Training.reset();
    }

    @Test
    public void myDayShowsTodaysExercisesAndItsExplainerOnce() {
        BottomNavBarActivity app = Training.trialUser(screens, "anna@mail.example");
        Training.tap(app, R.id.navigation_my_day);

        List<String> texts = Screens.visibleTexts(app);
        // Each title is counted once, through contains, so exactly three of the six trial titles
        // must be on screen.
        int shown = 0;
        for (String title : TRIAL_EXERCISES) {
            shown += texts.contains(title) ? 1 : 0;
        }
        assertEquals(3, shown);
        // The summary text must match the three listed exercises.
        assertTrue(texts.contains("3 exercises"));

        // The explainer is queued on the first visit, and the test starts it itself from the
        // queued intent.
        Activity explainer = screens.start(Training.next("MyDayDescriptionActivity"));
        explainer.findViewById(R.id.my_day_description_next_button).performClick();
        Intent back = Training.next("BottomNavBarActivity");
        // The explainer returns to the shell at fragment position 0. The default of -1 makes a
        // missing extra fail.
        assertEquals(0, back.getIntExtra("fragmentPos", -1));
        StorageService.saveBirthDate(1970);
        // Restarting the shell with the returned intent must not queue the explainer a second
        // time.
        screens.start(back);
        assertNull(Training.nextOrNull("MyDayDescriptionActivity"));
    }

    @Test
    public void birthYearIsAskedAboveLevel0Once() {
        BottomNavBarActivity app = Training.subscriber(screens, "anna@mail.example");
        // opening My Day takes the subscriber to level 1
        Training.tap(app, R.id.navigation_my_day);
        // With no birth year saved, the level-1 user is sent to the personal-data screen.
        Training.next("PersonalDataWelcomeActivity");

        StorageService.saveBirthDate(1970);
        // After a birth year is saved, a fresh shell must not ask again.
        screens.start(new Intent(RuntimeEnvironment.getApplication(), BottomNavBarActivity.class));
        assertNull(Training.nextOrNull("PersonalDataWelcomeActivity"));
    }

    @Test
    public void dayWithProgressOpensTheResults() {
        Training.settledTrialUser(screens, "anna@mail.example");
        // The shell is built through a controller so that it can be recreated later.
        ActivityController<BottomNavBarActivity> myDay = Robolectric.buildActivity(BottomNavBarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BottomNavBarActivity.class)).setup();
        Screens.idle(500);
        // With no progress yet, opening My Day must not lead to the results screen.
        assertNull(Training.nextOrNull("MyDayResultsActivity"));

        // Practising the first exercise of today's session gives the day progress.
        Training.practice(DataRepository.getTrainingSession().getValue().getCoachingExerciseWrappers().get(0), 30);
        // the user comes back to My Day after the screen was rebuilt (a rotation)
        myDay.recreate();
        Screens.idle(500);
        // Only after the rebuild must the results screen be queued.
        Training.next("MyDayResultsActivity");
    }
}
