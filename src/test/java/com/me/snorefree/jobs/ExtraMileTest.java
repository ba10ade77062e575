/*
 * Checks the extra-mile screen shown on the My Day tab once the day's target is practised. The
 * setup gives a fresh device and a signed-up user with the journey open and today's practice done.
 * It keeps the session's exercise list in day, which the third test edits in place. release drives
 * the seek bar's own listener as a drag would. The tests read the labels and DataRepository's
 * exercise limit, which is the index of the last chosen exercise: 2 chosen gives 1, 13 gives 12.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.me.snorefree.BottomNavBarActivity;
import com.me.snorefree.ExtraMileFragment;
import com.me.snorefree.MyDayExerciseActivity;
import com.me.snorefree.R;
import com.me.snorefree.host.Goodies;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.SignIn;
import com.me.snorefree.model.CoachingExerciseWrapper;
import com.me.snorefree.repository.DataRepository;
import com.me.snorefree.util.Util;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** After the day's target, the number of extra exercises chosen starts the exercise screen with them. */
@RunWith(RobolectricTestRunner.class)
public class ExtraMileTest {

    private final Screens screens = new Screens();
    private BottomNavBarActivity shell;
    private List<CoachingExerciseWrapper> day;

    @Before
    public void dayDone() {
        Goodies.freshDevice();
        // Every media source gets a 1000 ms duration and no preparation delay, so players can
        // prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SignIn.signUp("mile@example.com", "secret1");
        shell = Goodies.openJourney(screens);
        // 1f practises the full day's target, which brings up the extra-mile screen on the My Day
        // tab.
        Goodies.practiceToday(1f);
        Goodies.tab(shell, R.id.navigation_my_day);
        day = DataRepository.getTrainingSession().getValue().getCoachingExerciseWrappers();
        // The practice above starts a second from now; the extra round's cut-off is taken at the
        // tap on start, which comes after it on the wall clock.
        try {
            // The wait puts the tap on start after the practice's time on the wall clock, as the
            // comment above needs.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void theChosenExtraExercisesOpenTheExerciseScreen() {
        Fragment shown = shell.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
        assertTrue(shown instanceof ExtraMileFragment);
        // The day has three exercises, so the maximum reads 3.
        assertEquals("3 exercises", text(shell, R.id.extra_mile_max_exercise));

        SeekBar bar = release(40);
        // The bar snaps to whole exercises, one step per exercise: with three, a release at 10
        // gives 0 (1 exercise), 40 gives 50 (2) and 90 gives 100 (3).
        assertEquals(50, bar.getProgress());
        assertEquals("2 exercises", text(shell, R.id.extra_mile_exercise_number));
        shell.findViewById(R.id.extra_mile_start_training).performClick();

        // Following the started intent reaches the exercise screen, which opens on the first of
        // the day's exercises.
        Activity exercise = screens.follow(Screens.nextStarted(), MyDayExerciseActivity.class);
        assertTrue(exercise instanceof MyDayExerciseActivity);
        assertEquals(day.get(0).getExercise().getTitle(), text(exercise, R.id.my_day_exercise_title));
        // The second chosen exercise is the last; the extra round starts from nothing practised.
        assertEquals(1, DataRepository.getExerciseLimit());
        // The timer shows the first exercise's full duration, as nothing of this round is
        // practised yet.
        assertEquals(Util.transformDurationToString(day.get(0).getDuration()), text(exercise, R.id.my_day_exercise_timer_image));
    }

    @Test
    public void theBarSnapsToWholeExercisesAndTheStartTakesItsPositionUnreleased() {
        release(10);
        assertEquals("1 exercise", text(shell, R.id.extra_mile_exercise_number));
        assertEquals(Util.transformDurationToString(day.get(0).getDuration()) + " total",
                text(shell, R.id.extra_mile_exercise_duration));
        // A release alone already updates the limit: one exercise gives 0.
        assertEquals(0, DataRepository.getExerciseLimit());

        release(90);
        assertEquals("3 exercises", text(shell, R.id.extra_mile_exercise_number));
        assertEquals(Util.transformDurationToString(day.get(0).getDuration() + day.get(1).getDuration()
                + day.get(2).getDuration()) + " total", text(shell, R.id.extra_mile_exercise_duration));

        ((SeekBar) shell.findViewById(R.id.extra_mile_seekbar)).setProgress(50);
        // setProgress without the touch callbacks still counts, because the start button reads the
        // bar's position itself: 50 gives limit 1 and index 0.
        shell.findViewById(R.id.extra_mile_start_training).performClick();
        assertEquals(1, DataRepository.getExerciseLimit());
        assertEquals(0, DataRepository.getCurrentExerciseIndex());
    }

    @Test
    public void aDayOfOneOrOfThirteenExercisesKeepsTheChoiceWithinIt() {
        CoachingExerciseWrapper first = day.get(0);
        // The list is trimmed in place to one exercise, so the bar cannot leave 0 and the limit is
        // 0.
        day.subList(1, day.size()).clear();
        shell.findViewById(R.id.extra_mile_start_training).performClick();
        assertEquals(0, DataRepository.getExerciseLimit());
        release(100);
        assertEquals(0, ((SeekBar) shell.findViewById(R.id.extra_mile_seekbar)).getProgress());
        assertEquals("1 exercise", text(shell, R.id.extra_mile_exercise_number));

        // Grown to 13 by repeating the first exercise, the bar at 100 gives limit 12, the last
        // index, both on start and on release.
        while (day.size() < 13) {
            day.add(first);
        }
        ((SeekBar) shell.findViewById(R.id.extra_mile_seekbar)).setProgress(100);
        shell.findViewById(R.id.extra_mile_start_training).performClick();
        assertEquals(12, DataRepository.getExerciseLimit());
        release(100);
        assertEquals("13 exercises", text(shell, R.id.extra_mile_exercise_number));
        assertEquals(12, DataRepository.getExerciseLimit());
    }

    /** Drags the bar to the given progress and lets go, as a finger does. */
    private SeekBar release(int progress) {
        SeekBar bar = shell.findViewById(R.id.extra_mile_seekbar);
        // The listener is read from SeekBar's private field so that the touch start and stop
        // callbacks can wrap setProgress.
        SeekBar.OnSeekBarChangeListener listener = ReflectionHelpers.getField(bar, "mOnSeekBarChangeListener");
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
        return bar;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
