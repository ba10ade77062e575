/*
 * Tests of the difficulty rating shown after an exercise in MyDayRatingActivity. Training.reset
 * runs before each test, and the Training helpers set up a trial user and start the day's
 * training. release moves the seek bar and fires its stop-touch callback, which makes the activity
 * snap the thumb and set the description. The tests cover the four snap stops and their texts, how
 * a rating is saved locally and in user data before the next exercise follows, and how rating the
 * last exercise counts the day only once before the results or reward screen.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.me.snorefree.MyDayRatingActivity;
import com.me.snorefree.R;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.Training;
import com.me.snorefree.model.CoachingExerciseWrapper;
import com.me.snorefree.repository.DataRepository;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.service.UserService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The difficulty rating after an exercise. */
@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    /**
     * A new instance for each test, so reached activities don't carry over.
     */
    private final Screens screens = new Screens();

    @Before
    public void fresh() {
        Training.reset();
    }

    @Test
    public void ratingIsSavedAndTheNextExerciseFollows() {
        Intent intent = Training.startTraining(Training.settledTrialUser(screens, "anna@mail.example"));
        // The uid is taken before rating, because rating moves the current exercise on.
        String uid = DataRepository.getCurrentExercise().getExercise().getUid();
        // The exercise is practiced for its full duration before its screen opens, then its rate
        // button starts the rating screen.
        Training.practice(DataRepository.getCurrentExercise(), DataRepository.getCurrentExercise().getDuration());
        Activity exercise = screens.start(intent);
        exercise.findViewById(R.id.my_day_exercise_rate_button).performClick();

        Activity rating = screens.start(Training.next("MyDayRatingActivity"));
        // The rate button stays disabled until the thumb has been released once.
        assertFalse(rating.findViewById(R.id.my_day_rating_rate_button).isEnabled());
        release(rating, 90);
        assertEquals("Too hard", ((TextView) rating.findViewById(R.id.my_day_rating_description)).getText().toString());
        rating.findViewById(R.id.my_day_rating_rate_button).performClick();

        // A release at 90 means difficulty 4, saved both as a Long in user data under
        // "exercisesDifficulties/<uid>" and as an Integer on the locally stored exercise.
        assertEquals(Long.valueOf(4), Training.userData("exercisesDifficulties/" + uid).getValue(Long.class));
        assertEquals(Integer.valueOf(4), StorageService.getExercise(uid).getUserDifficultyLevel());
        Training.next("MyDayExerciseActivity");
        // After rating, the index moves from the first exercise, 0, to the next one, 1.
        assertEquals(1, DataRepository.getCurrentExerciseIndex());
    }

    @Test
    public void releasesSnapToFourRatings() {
        Training.startTraining(Training.settledTrialUser(screens, "anna@mail.example"));
        Activity rating = screens.start(new Intent(RuntimeEnvironment.getApplication(), MyDayRatingActivity.class));
        String[] texts = {"Too easy", "Just right", "Hard", "Too hard"};
        // Each release lands on the closest stop: 10→0, 40→33, 70→66 and 90→100, giving the texts
        // in order.
        int[] released = {10, 40, 70, 90};
        int[] snapped = {0, 33, 66, 100};
        for (int i = 0; i < 4; i++) {
            SeekBar bar = release(rating, released[i]);
            assertEquals(texts[i], ((TextView) rating.findViewById(R.id.my_day_rating_description)).getText().toString());
            assertEquals(snapped[i], bar.getProgress());
        }
    }

    @Test
    public void lastRatingCountsTheDayOnceThenResultsOrReward() {
        Training.startTraining(Training.settledTrialUser(screens, "anna@mail.example"));
        List<CoachingExerciseWrapper> day = DataRepository.getTrainingSession().getValue().getCoachingExerciseWrappers();
        Set<String> rated = new HashSet<>();
        // Every exercise except the last is marked as rated and the index moves to the last one,
        // so its rating is the day's final one.
        for (int i = 0; i < day.size() - 1; i++) {
            rated.add(day.get(i).getExercise().getUid());
        }
        StorageService.setRatedExercisesForTheDay(rated);
        DataRepository.setCurrentExerciseIndex(day.size() - 1);
        Training.practice(day.get(day.size() - 1), day.get(day.size() - 1).getDuration());

        // Difficulty 3 means a release at 66, and this rating completes the day, giving a count of
        // 1 both locally and in user data.
        rate(3);
        assertTrue(StorageService.hasCompletedCurrentDay());
        assertEquals(1, UserService.getCompletedDaysInCurrentLevel());
        assertEquals(Long.valueOf(1), Training.userData("completedDaysInCurrentLevel").getValue(Long.class));
        Training.next("MyDayResultsActivity");

        // Practicing and rating again on the same day leaves the count at 1 and leads to the
        // reward screen with extra mile set.
        for (int i = 0; i < day.size() - 1; i++) {
            Training.practice(day.get(i), day.get(i).getDuration());
        }
        rate(2);
        assertEquals(1, UserService.getCompletedDaysInCurrentLevel());
        Training.next("MyDayRewardActivity");
        assertTrue(DataRepository.isExtraMile());
    }

    /** Opens the rating for the current exercise and rates it. */
    private void rate(int difficulty) {
        Activity rating = screens.start(new Intent(RuntimeEnvironment.getApplication(), MyDayRatingActivity.class));
        // Maps difficulty 1 to 4 onto progress 0, 33, 66 and 99, and the snap turns 99 into the
        // 100 stop.
        release(rating, (difficulty - 1) * 33);
        rating.findViewById(R.id.my_day_rating_rate_button).performClick();
    }

    /** Moves the rating's thumb to progress and lets go, as a finger does. */
    private static SeekBar release(Activity rating, int progress) {
        SeekBar bar = rating.findViewById(R.id.my_day_rating_seekbar);
        bar.setProgress(progress);
        // setProgress alone never calls onStopTrackingTouch, which only follows a touch, so the
        // listener is called directly to run the snap.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        return bar;
    }
}
