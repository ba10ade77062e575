/*
 * Checks the guided exercise screen for a trial user whose training Training.startTraining starts.
 * DataRepository holds the current exercise and the training session that the screen shows. The
 * tests drive the screen's buttons, move the recorded start time, and read practice back from
 * StorageService and from the user's data through Training.userData. Training.practice records
 * practice without the screen, so a test can begin partway through an exercise. Training.next
 * checks which screen a click started.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.me.snorefree.R;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.Training;
import com.me.snorefree.model.CoachingExerciseWrapper;
import com.me.snorefree.model.PracticeSession;
import com.me.snorefree.repository.DataRepository;
import com.me.snorefree.service.StorageService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;
import org.threeten.bp.LocalDateTime;

/** The guided exercise. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {

    private final Screens screens = new Screens();

    @Before
    public void fresh() {
        Training.reset();
    }

    @Test
    public void exerciseRunsItsVideoAndTimerAndSavesThePractice() throws InterruptedException {
        Activity exercise = screens.start(Training.startTraining(Training.settledTrialUser(screens, "anna@mail.example")));
        CoachingExerciseWrapper current = DataRepository.getCurrentExercise();
        assertEquals(current.getExercise().getTitle(), text(exercise, R.id.my_day_exercise_title));
        // The loop video is checked by its URI ending in the exercise's raw file name and by being
        // started.
        ShadowVideoView loop = shadowOf((VideoView) exercise.findViewById(R.id.my_day_exercise_video));
        assertTrue(loop.getVideoURIString().endsWith("/raw/" + current.getExercise().getLoopFilename()));
        assertEquals(ShadowVideoView.START, loop.getCurrentVideoState());

        String before = text(exercise, R.id.my_day_exercise_timer_image);
        exercise.findViewById(R.id.my_day_exercise_start_timer).performClick();
        // A real sleep past one second, since the timer counts wall-clock time; the idle then lets
        // the screen update its text.
        Thread.sleep(1100);
        Screens.idle(50);
        assertNotEquals(before, text(exercise, R.id.my_day_exercise_timer_image));
        exercise.findViewById(R.id.my_day_exercise_pause_timer).performClick();

        // Pausing saves one practice session for this exercise of at least 1000 ms, also written
        // to the user's data under practiceSessions.
        List<PracticeSession> saved = StorageService.getPracticeSessions();
        assertEquals(1, saved.size());
        assertEquals(current.getExercise().getUid(), saved.get(0).getExerciseUID());
        assertTrue(saved.get(0).getDurationInMillis() >= 1000);
        assertEquals(current.getExercise().getUid(),
                Training.userData("practiceSessions/" + saved.get(0).getUid() + "/exerciseUID").getValue(String.class));

        exercise.findViewById(R.id.my_day_exercise_click_image).performClick();
        // Tapping the image opens VideoPlaybackActivity for the current exercise.
        assertEquals(current.getExercise().getUid(), Training.next("VideoPlaybackActivity").getStringExtra("exerciseUid"));
    }

    @Test
    public void timeUpRingsTheBellAsksForTheRatingAndSavesNoMoreThanTheTimeLeft() {
        Intent intent = Training.startTraining(Training.settledTrialUser(screens, "anna@mail.example"));
        int duration = DataRepository.getCurrentExercise().getDuration();
        // All but one second is practised in advance, so one second is left when the screen opens.
        Training.practice(DataRepository.getCurrentExercise(), duration - 1);
        Activity exercise = screens.start(intent);
        // The rate button stays hidden while time is left.
        assertEquals(View.GONE, exercise.findViewById(R.id.my_day_exercise_rate_button).getVisibility());

        exercise.findViewById(R.id.my_day_exercise_start_timer).performClick();
        // the timer ran on for 50 s (as while the full-screen video is open), past the 1 s left
        DataRepository.setCurrentExerciseStartTime(LocalDateTime.now().minusSeconds(50));
        // The idle lets the running timer see the 50 s jump and end the exercise.
        Screens.idle(100);
        assertEquals(View.VISIBLE, exercise.findViewById(R.id.my_day_exercise_rate_button).getVisibility());
        assertEquals(View.GONE, exercise.findViewById(R.id.my_day_exercise_start_timer).getVisibility());
        // the skip link goes as the bell rings
        assertEquals(View.INVISIBLE, exercise.findViewById(R.id.my_day_exercise_skip).getVisibility());
        // Two sessions: the one recorded in advance and the one just ended. Their sum is capped at
        // the duration: for 60 s, 59 s + 1 s gives 60000 ms, not 59 s + 50 s.
        assertEquals(2, StorageService.getPracticeSessions().size());
        long practiced = 0;
        for (PracticeSession session : StorageService.getPracticeSessions()) {
            practiced += session.getDurationInMillis();
        }
        assertEquals(duration * 1000L, practiced);
    }

    @Test
    public void skipReplacesAnUntouchedExerciseAndOffersRatingAfterPractice() {
        Activity exercise = screens.start(Training.startTraining(Training.settledTrialUser(screens, "anna@mail.example")));
        List<String> before = uids();
        String skipped = DataRepository.getCurrentExercise().getExercise().getUid();
        // With nothing practised, skip replaces the exercise: the count stays the same, the
        // skipped uid is gone and the last uid is new.
        exercise.findViewById(R.id.my_day_exercise_skip).performClick();
        Training.next("MyDayExerciseActivity");
        List<String> after = uids();
        assertEquals(before.size(), after.size());
        assertFalse(after.contains(skipped));
        assertFalse(before.contains(after.get(after.size() - 1)));

        Training.practice(DataRepository.getCurrentExercise(), 20);
        // After 20 s of practice the screen is started again; skip now asks first, and the
        // dialog's negative button leads to the rating screen.
        exercise = screens.start(new Intent(exercise, exercise.getClass()));
        exercise.findViewById(R.id.my_day_exercise_skip).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle(10);
        Training.next("MyDayRatingActivity");
    }

    @Test
    public void beforeTheWorkoutStartsEveryExerciseIsAheadAndProgressNeedsThemAll() {
        Training.settledTrialUser(screens, "anna@mail.example");
        assertTrue(DataRepository.hasNextExercise());
        List<CoachingExerciseWrapper> all = DataRepository.getTrainingSession().getValue().getCoachingExerciseWrappers();
        // Every exercise but the last is fully practised, yet progress stays 0; practising the
        // last brings it to 1.
        for (CoachingExerciseWrapper w : all.subList(0, all.size() - 1)) {
            Training.practice(w, w.getDuration());
        }
        assertEquals(0, DataRepository.getWorkoutProgress());
        Training.practice(all.get(all.size() - 1), all.get(all.size() - 1).getDuration());
        assertEquals(1, DataRepository.getWorkoutProgress());
    }

    private static List<String> uids() {
        List<String> uids = new ArrayList<>();
        for (CoachingExerciseWrapper w : DataRepository.getTrainingSession().getValue().getCoachingExerciseWrappers()) {
            uids.add(w.getExercise().getUid());
        }
        return uids;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
