/*
 * Checks the audio feedback switch from Settings through to the end of an exercise, and how
 * BackgroundService handles a repeated start, destroy and a restart with no sound address. Each
 * test begins from Training.reset in fresh. The first test drives the real screens through
 * Training and Screens. The second builds the service directly with Robolectric's
 * ServiceController and reads its player field by reflection.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.Switch;

import com.me.snorefree.BackgroundService;
import com.me.snorefree.BottomNavBarActivity;
import com.me.snorefree.R;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.SettingsTab;
import com.me.snorefree.host.Training;
import com.me.snorefree.repository.DataRepository;
import com.me.snorefree.service.StorageService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The audio feedback switch. */
@RunWith(RobolectricTestRunner.class)
public class AudioFeedbackTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own Screens and
     * starts with none of an earlier test's screens.
     */
    private final Screens screens = new Screens();

    @Before
    public void fresh() {
        Training.reset();
    }

    @Test
    public void switchedOffTheExerciseEndsWithoutTheBell() throws InterruptedException {
        BottomNavBarActivity home = SettingsTab.open(screens, "anna@mail.example", "Anna");
        Switch toggle = home.findViewById(R.id.settings_audio_feedback_switch);
        // The switch starts on for a fresh user, and the click's change is stored at once, before
        // any exercise runs.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(StorageService.getIsAudioFeedbackOn());

        StorageService.saveHasSeenMyDayDescription();
        Intent intent = Training.startTraining(home);
        // Practising all but one second of the exercise's duration leaves about one second on the
        // timer, so the 1.5 second sleep after the start click lets it run out and show the rate
        // button.
        Training.practice(DataRepository.getCurrentExercise(), DataRepository.getCurrentExercise().getDuration() - 1);
        Activity exercise = screens.start(intent);
        exercise.findViewById(R.id.my_day_exercise_start_timer).performClick();
        Thread.sleep(1500);
        Screens.idle(100);
        assertEquals(View.VISIBLE, exercise.findViewById(R.id.my_day_exercise_rate_button).getVisibility());
        // With feedback off, the bell player is prepared but never started, so its shadow state
        // stays PREPARED.
        MediaPlayer bell = ReflectionHelpers.getField(exercise, "mp");
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(bell).getState());
        assertEquals(View.VISIBLE, exercise.findViewById(R.id.my_day_exercise_skip).getVisibility());

        // The switch is read again after a tab change and must still be off.
        Training.tap(home, R.id.navigation_settings);
        assertFalse(((Switch) home.findViewById(R.id.settings_audio_feedback_switch)).isChecked());
    }

    @Test
    public void theBackgroundSoundLoopsOnceAndARestartWithoutItsAddressStops() {
        Application app = RuntimeEnvironment.getApplication();
        // An android.resource URI for the bell, so that DataSource.toDataSource resolves to the
        // same key that is registered below.
        Uri sound = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.bell);
        // only that sound can be played
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        // One second of media is registered for exactly this source; any other source gets null
        // from the provider set just above.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
        BackgroundService.url = sound.toString();
        ServiceController<BackgroundService> started = Robolectric.buildService(BackgroundService.class).create().startCommand(0, 1);
        MediaPlayer first = ReflectionHelpers.getField(started.get(), "player");
        // A second start command must end the first player and create a new one that plays looped,
        // so only one sound runs at a time.
        started.startCommand(0, 2);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer second = ReflectionHelpers.getField(started.get(), "player");
        assertTrue(second.isPlaying() && second.isLooping());
        // Destroying the service must release the current player, which leaves it in END.
        started.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());

        // the system restarts the killed service, and the sound's address is gone with the process
        BackgroundService.url = "";
        ServiceController<BackgroundService> restarted = Robolectric.buildService(BackgroundService.class).create();
        // A null intent with START_FLAG_RETRY is how a restart after a kill arrives; with an empty
        // url the service returns START_NOT_STICKY and stops itself, so the system does not
        // restart it again.
        assertEquals(Service.START_NOT_STICKY, restarted.get().onStartCommand(null, Service.START_FLAG_RETRY, 1));
        assertTrue(shadowOf(restarted.get()).isStoppedBySelf());
    }
}
