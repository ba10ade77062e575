/*
 * Tests the free try-out reached from the login screen, its countdown, its rating, and the way
 * back to login. tryOut opens it and starts the training; passed moves the repository's start time
 * back so that seconds seem to elapse. Assertions read the try-out state that
 * FreeTrainingRepository.Companion keeps in memory (the exercise, its duration, the practice
 * sessions) along with StorageService and the intents SignIn.started returns. The timer has to be
 * started before passed moves its start, and the rate button only shows once the time left reaches
 * zero. The last test nulls the in-memory exercise to mimic a killed process.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.me.snorefree.R;
import com.me.snorefree.auth.FreeTrainingActivity;
import com.me.snorefree.auth.FreeTrainingRatingActivity;
import com.me.snorefree.auth.FreeTrainingRepository;
import com.me.snorefree.auth.LoginActivity;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.SignIn;
import com.me.snorefree.service.StorageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.threeten.bp.LocalDateTime;

/** The free try-out from the login screen, its timer and rating, back to login. */
@RunWith(RobolectricTestRunner.class)
public class FreeTrainingTest {

    @Test
    public void theTryOutRunsItsTimerIsRatedAndReturnsToLoginWithoutTheTryOut() {
        Screens screens = new Screens();
        FreeTrainingActivity training = tryOut(screens);
        // The uid is taken before rating so the stored difficulty can be looked up afterwards.
        String uid = FreeTrainingRepository.Companion.getExercise().getExercise().getUid();
        // The duration is in seconds, since the saved session is compared with duration * 1000
        // milliseconds.
        int duration = FreeTrainingRepository.Companion.getExercise().getDuration();

        training.binding.myDayExerciseStartTimer.performClick();
        // the timer ran on past the time left (as while the full-screen video is open): the time left is saved
        passed(duration + 50);
        assertEquals("00:00", training.binding.myDayExerciseTimerImage.getText().toString());
        // The session is capped at the exercise length: with a duration of 300, 350 seconds pass
        // but 300000 ms are saved. The long literal keeps the multiplication out of int overflow.
        assertEquals(duration * 1000L, FreeTrainingRepository.Companion.getPracticeSessions().get(0).getDurationInMillis());
        assertEquals(View.VISIBLE, training.binding.myDayExerciseRateButton.getVisibility());
        training.binding.myDayExerciseRateButton.performClick();

        // The rate button's intent is brought up as the rating screen.
        FreeTrainingRatingActivity rating = (FreeTrainingRatingActivity) screens.start(SignIn.started(FreeTrainingRatingActivity.class));
        SeekBar seekBar = rating.findViewById(R.id.my_day_rating_seekbar);
        seekBar.setProgress(40);
        // setProgress does not call onStopTrackingTouch, so the listener is called by hand, as
        // when a finger lets go.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        rating.findViewById(R.id.my_day_rating_rate_button).performClick();

        // A progress of 40 ends as difficulty level 2, stored on the exercise under its uid.
        assertEquals(Integer.valueOf(2), StorageService.getExercise(uid).getUserDifficultyLevel());
        Intent login = SignIn.started(LoginActivity.class);
        // This extra tells login the try-out is done, which is why its container is gone on the
        // next lines.
        assertTrue(login.getBooleanExtra("FINISHED_FREE_TRAINING", false));
        LoginActivity back = (LoginActivity) screens.start(login);
        assertEquals(View.GONE, back.binding.tryOutContainerCl.getVisibility());
    }

    @Test
    public void pausingSavesThePracticeAndLeavingAsksFirst() {
        FreeTrainingActivity training = tryOut(new Screens());
        String full = training.binding.myDayExerciseTimerImage.getText().toString();

        training.binding.myDayExerciseStartTimer.performClick();
        // The start is moved back 5 seconds, so pausing saves exactly one session and the shown
        // time drops below the full time.
        passed(5);
        training.binding.myDayExercisePauseTimer.performClick();
        assertEquals(1, FreeTrainingRepository.Companion.getPracticeSessions().size());
        assertNotEquals(full, training.binding.myDayExerciseTimerImage.getText().toString());
        assertEquals(View.VISIBLE, training.binding.myDayExerciseStartTimer.getVisibility());
        // After a pause, start shows again and rate stays hidden because time is left.
        assertEquals(View.GONE, training.binding.myDayExerciseRateButton.getVisibility());

        training.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button keeps the user on the training; idling 100 ms lets any posted start
        // run before the null check.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle(100);
        assertEquals(null, SignIn.started(LoginActivity.class));
        training.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(100);
        Intent login = SignIn.started(LoginActivity.class);
        assertNotNull(login);
        // CLEAR_TOP makes the return to login drop the try-out screens above it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void tryOutScreensRestoredAfterTheProcessDiedCarryOnToLogin() {
        // The one-second clip provider is set here because this test does not go through tryOut.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Storage is filled before the screens start, because they must find an exercise after the
        // in-memory one is nulled.
        StorageService.importData(RuntimeEnvironment.getApplication());
        // the system killed the process on the try-out: the try-out kept in memory is gone
        FreeTrainingRepository.Companion.setExercise(null);
        Activity training = new Screens().start(new Intent(RuntimeEnvironment.getApplication(), FreeTrainingActivity.class));
        // The title being shown proves the training screen loaded an exercise again without a
        // prior tap on login.
        assertTrue(Screens.visibleTexts(training).contains(FreeTrainingRepository.Companion.getExercise().getExercise().getTitle()));

        FreeTrainingRepository.Companion.setExercise(null);
        Activity rating = new Screens().start(new Intent(RuntimeEnvironment.getApplication(), FreeTrainingRatingActivity.class));
        SeekBar seekBar = rating.findViewById(R.id.my_day_rating_seekbar);
        // The seekbar is left at its start position; the rating must still go on to login.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        rating.findViewById(R.id.my_day_rating_rate_button).performClick();
        assertNotNull(SignIn.started(LoginActivity.class));
    }

    /**
     * Lets that many seconds pass on the running timer. It reads the wall clock (LocalDateTime.now),
     * which the host's looper time does not move, so its start is set back instead.
     */
    private static void passed(int seconds) {
        FreeTrainingRepository.Companion.setCurrentExerciseStartTime(LocalDateTime.now().minusSeconds(seconds));
        // Idling 100 ms lets the timer's next tick read the moved start time.
        Screens.idle(100);
    }

    /** Taps the try-out on the login screen the launcher reaches and starts the training it opens. */
    private static FreeTrainingActivity tryOut(Screens screens) {
        // The host plays any sound as a one-second clip, as a device plays the bell.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Marking the intro as seen makes the launcher end on login instead of the intro.
        StorageService.saveHasSeenIntroScreens();
        LoginActivity login = (LoginActivity) screens.follow(Screens.launcherIntent(), LoginActivity.class);
        login.binding.tryOutContainerCl.performClick();
        return (FreeTrainingActivity) screens.start(SignIn.started(FreeTrainingActivity.class));
    }
}
