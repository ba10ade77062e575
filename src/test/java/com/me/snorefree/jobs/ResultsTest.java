/*
 * Robolectric tests of the day's results. They cover both the results screen started after leaving
 * an exercise and the My Day tab inside the shell. The completion rate from DataRepository is
 * shown as a whole-number percentage and drawn as a pie wedge of rate × 3.6 degrees. The continue
 * and end buttons lead to the next exercise, the reward screen or back to the shell. Training
 * helpers build a settled user, record practice time, and return the next started intent when
 * given the expected activity name. A tester account also gets a button that simulates the next
 * day.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.me.snorefree.BottomNavBarActivity;
import com.me.snorefree.Constants;
import com.me.snorefree.MyDayRatingActivity;
import com.me.snorefree.MyDayResultsActivity;
import com.me.snorefree.R;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.Training;
import com.me.snorefree.model.CoachingExerciseWrapper;
import com.me.snorefree.repository.DataRepository;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.service.UserService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDateTime;

/** The results of the day. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own Screens.
     */
    private final Screens screens = new Screens();

    @Before
    public void fresh() {
        // Clears training progress before each test, so completion rates start from nothing.
        Training.reset();
    }

    @Test
    public void resultsShowTheDaysCompletionThenContinueOrEnd() {
        Intent intent = Training.startTraining(Training.settledTrialUser(screens, "anna@mail.example"));
        // Only the current exercise is practised in full. The day holds others, so the rate
        // checked below lies strictly between 0 and 90.
        Training.practice(DataRepository.getCurrentExercise(), DataRepository.getCurrentExercise().getDuration());
        Activity exercise = screens.start(intent);
        // The close button opens a confirmation dialog, and its positive button confirms leaving
        // the exercise.
        exercise.findViewById(R.id.close_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(10);

        Activity results = screens.start(Training.next("MyDayResultsActivity"));
        // The cast truncates, and the label must equal the truncated value: a rate of 33.7 has to
        // read "33%".
        int rate = (int) DataRepository.getWorkoutCompletionRate();
        assertTrue(rate > 0 && rate < 90);
        assertEquals(rate + "%", ((TextView) results.findViewById(R.id.my_day_rating_completion_rate)).getText().toString());
        // 3.6 degrees per percent maps 100% to a full 360-degree circle. For example, a rate of 25
        // gives a 90-degree wedge, checked to within 0.01.
        assertEquals(rate * 3.6f, pieSweep(results), 0.01f);
        // A trial user never sees the tester's simulate button.
        assertEquals(View.GONE, results.findViewById(R.id.my_day_results_simulate_next_day_button).getVisibility());

        results.findViewById(R.id.my_day_results_continue_training_button).performClick();
        Training.next("MyDayExerciseActivity");
        // Continuing moves on to the second exercise, at index 1.
        assertEquals(1, DataRepository.getCurrentExerciseIndex());
        results.findViewById(R.id.my_day_results_end_training_button).performClick();
        Training.next("MyDayRewardActivity");
    }

    @Test
    public void resultsTabShowsTheDaysCompletionThenContinueOrEnd() {
        BottomNavBarActivity app = Training.settledTrialUser(screens, "anna@mail.example");
        // No exercise screen was opened, so the first exercise is taken straight from the session
        // instead of through getCurrentExercise.
        CoachingExerciseWrapper first = DataRepository.getTrainingSession().getValue().getCoachingExerciseWrappers().get(0);
        Training.practice(first, first.getDuration());
        // The tab shows the same results views inside the shell, so the checks below look them up
        // on the shell itself.
        Training.tap(app, R.id.navigation_my_day);
        int rate = (int) DataRepository.getWorkoutCompletionRate();
        assertEquals(rate + "%", ((TextView) app.findViewById(R.id.my_day_rating_completion_rate)).getText().toString());
        assertEquals(rate * 3.6f, pieSweep(app), 0.01f);

        app.findViewById(R.id.my_day_results_continue_training_button).performClick();
        Training.next("MyDayExerciseActivity");
        app.findViewById(R.id.my_day_results_end_training_button).performClick();
        // Ending from the tab returns to the shell at fragment position 3. The default of -1 makes
        // a missing extra fail the check.
        assertEquals(3, Training.next("BottomNavBarActivity").getIntExtra("fragmentPos", -1));
    }

    @Test
    public void aDayPractisedInFullShowsAFullPie() {
        Training.settledTrialUser(screens, "anna@mail.example");
        // Every exercise is practised for its full duration, so the rate is exactly 100 and the
        // wedge is a whole circle.
        for (CoachingExerciseWrapper w : DataRepository.getTrainingSession().getValue().getCoachingExerciseWrappers()) {
            Training.practice(w, w.getDuration());
        }
        Activity results = screens.start(new Intent(RuntimeEnvironment.getApplication(), MyDayResultsActivity.class));
        assertEquals("100%", ((TextView) results.findViewById(R.id.my_day_rating_completion_rate)).getText().toString());
        assertEquals(360f, pieSweep(results), 0.01f);
    }

    @Test
    public void testerSimulatesTheNextDay() {
        // A subscriber signed in with a tester account, for whom the simulate button is shown.
        BottomNavBarActivity app = Training.subscriber(screens, "test1@vendor.example");
        StorageService.saveBirthDate(1970);
        Training.startTraining(app);
        List<CoachingExerciseWrapper> day = DataRepository.getTrainingSession().getValue().getCoachingExerciseWrappers();
        for (int i = 0; i < day.size(); i++) {
            // Each exercise is made current before it is practised, so its half duration counts
            // toward that exercise. The rating screen is then opened, as after each exercise in
            // the app.
            DataRepository.setCurrentExerciseIndex(i);
            Training.practice(day.get(i), day.get(i).getDuration() / 2);
            screens.start(new Intent(RuntimeEnvironment.getApplication(), MyDayRatingActivity.class));
        }
        // Remembered so the simulated day can be checked as a one-day shift.
        LocalDateTime levelStart = UserService.getLevelStartDate();

        Activity results = screens.start(new Intent(RuntimeEnvironment.getApplication(), MyDayResultsActivity.class));
        View simulate = results.findViewById(R.id.my_day_results_simulate_next_day_button);
        assertEquals(View.VISIBLE, simulate.getVisibility());
        simulate.performClick();
        Training.next("MyDayRewardActivity");

        // Simulating moves the level start back one day, clears the completion rate, and loads
        // level 1's second day, at index 1 of its exercise lists.
        assertEquals(levelStart.minusDays(1), UserService.getLevelStartDate());
        assertEquals(0f, DataRepository.getWorkoutCompletionRate(), 0f);
        assertEquals(Constants.Companion.getLevel1Exercises().get(1), exids());
    }

    /**
     * Exercise ids in session order, compared with the level's list for a day.
     */
    private static List<String> exids() {
        List<String> exids = new ArrayList<>();
        for (CoachingExerciseWrapper w : DataRepository.getTrainingSession().getValue().getCoachingExerciseWrappers()) {
            exids.add(w.getExercise().getExid());
        }
        return exids;
    }

    /** The angle of the wedge the results pie draws. */
    private static float pieSweep(Activity screen) {
        // A one-element array lets the anonymous canvas write the value. If drawArc is never
        // called, -1 remains and fails any angle comparison.
        final float[] sweep = {-1};
        // The 100×100 bitmap only backs the canvas. Because drawArc is overridden to record the
        // angle without drawing, the last arc drawn wins.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(float left, float top, float right, float bottom, float startAngle,
                                float sweepAngle, boolean useCenter, Paint paint) {
                sweep[0] = sweepAngle;
            }
        };
        ((ImageView) screen.findViewById(R.id.progress_pie_iV)).getDrawable().draw(canvas);
        return sweep[0];
    }
}
