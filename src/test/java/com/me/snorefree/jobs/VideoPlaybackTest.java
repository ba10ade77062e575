/*
 * Starts VideoPlaybackActivity from its intent factories and checks the Uri handed to the
 * VideoView, the subtitle shown at a given position, and what completion or closing does. Before
 * each test the device is reset and Robolectric's media player is told that every source lasts
 * 1000 ms with no preparation delay, so positions of 200 and 700 ms lie inside the video.
 * subtitleAt fires the prepared callback, seeks, idles and reads the subtitle view. After each
 * test the storage directory property is cleared so that an empty bucket set by one test does not
 * reach the next.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.me.snorefree.IntroScreenActivity;
import com.me.snorefree.R;
import com.me.snorefree.coachingModels.Exercise;
import com.me.snorefree.host.Goodies;
import com.me.snorefree.host.Screens;
import com.me.snorefree.model.SnoreFreeLanguageType;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.view.VideoPlaybackActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Full-screen video from each of its four intent factories, with subtitles where the content has them. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlaybackTest {

    /** An empty bucket, for a missing object; the videos are in the app's own bucket (stubs/storage). */
    @Rule
    public TemporaryFolder bucket = new TemporaryFolder();

    private final Screens screens = new Screens();
    private Application app;

    @Before
    public void playableDevice() {
        Goodies.freshDevice();
        app = RuntimeEnvironment.getApplication();
        // MediaInfo takes the duration and the preparation delay in milliseconds: 1000 and 0 here.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void defaultBucket() {
        System.clearProperty("snorefree.storage.dir");
    }

    @Test
    public void theIntroVideoPlaysWithSubtitlesAndReturnsToTheIntro() {
        Activity intro = screens.follow(Screens.launcherIntent(), IntroScreenActivity.class);
        // Tapping the intro's video view returns the intent it started, which the screens helper
        // then launches.
        Activity playback = screens.start(Goodies.tap(intro, R.id.fourth_intro_dario_video));
        assertTrue(playback instanceof VideoPlaybackActivity);
        VideoView video = playback.findViewById(R.id.playback_video_view);
        assertEquals(inStorage("content/goodies/videos/good_special_intro_01_en.mp4"), shadowOf(video).getVideoURIString());

        assertEquals("A few minutes a day is enough.", subtitleAt(playback, 700));
        assertEquals(View.GONE, playback.findViewById(R.id.loading_indicator).getVisibility());
        // Completing the video starts IntroScreenActivity with hasSeenVideo set to true and
        // finishes playback.
        shadowOf(video).getOnCompletionListener().onCompletion(player());
        Intent back = Screens.nextStarted();
        assertEquals(IntroScreenActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("hasSeenVideo", false));
        assertTrue(playback.isFinishing());
    }

    @Test
    public void exerciseVideosPlayBundledWithSubtitlesInTheChosenLanguageElseFromStorage() {
        // The content must be imported before exercises and goodies can be looked up by id.
        StorageService.importData(app);
        Exercise exercise = StorageService.getExercise("ex-004");
        Activity playback = screens.start(VideoPlaybackActivity.intentForExercise(app, exercise));
        // ex-004 plays from the raw resource vid_104 inside the app.
        assertEquals("android.resource://com.me.snorefree/raw/vid_104",
                shadowOf((VideoView) playback.findViewById(R.id.playback_video_view)).getVideoURIString());
        assertEquals("Smile wide.", subtitleAt(playback, 200));

        // Only the subtitle language changes here, so the same video shows the German cue at 200
        // ms.
        SnoreFreeLanguageType.SUBTITLES.saveSelectedLanguage(app, "de");
        playback = screens.start(VideoPlaybackActivity.intentForFreeTrainingExercise(app, exercise));
        assertEquals("Breit lächeln.", subtitleAt(playback, 200));
        // Close starts no activity; it only finishes playback.
        assertNull(Goodies.tap(playback, R.id.close_button));
        assertTrue(playback.isFinishing());

        // With the audio language set to de, ex-001 is played from storage as the German file.
        SnoreFreeLanguageType.AUDIO.saveSelectedLanguage(app, "de");
        playback = screens.start(VideoPlaybackActivity.intentForExercise(app, StorageService.getExercise("ex-001")));
        assertEquals(inStorage("content/exercises/ex_101_de.m4v"),
                shadowOf((VideoView) playback.findViewById(R.id.playback_video_view)).getVideoURIString());
    }

    @Test
    public void goodieVideosPlayTheDownloadedCopyFirstElseFromStorageElseClose() throws IOException {
        StorageService.importData(app);
        Activity playback = screens.start(VideoPlaybackActivity.intentForGoodie(app, StorageService.getGoodie("good-003")));
        assertEquals(inStorage("content/goodies/videos/good_003_en.mp4"),
                shadowOf((VideoView) playback.findViewById(R.id.playback_video_view)).getVideoURIString());

        File local = new File(app.getFilesDir(), "good_003_en.mp4");
        // An empty file with the object's name is enough for playback to choose the local path
        // over storage.
        new FileOutputStream(local).close();
        playback = screens.start(VideoPlaybackActivity.intentForGoodie(app, StorageService.getGoodie("good-003")));
        assertEquals(local.getAbsolutePath(),
                shadowOf((VideoView) playback.findViewById(R.id.playback_video_view)).getVideoURIString());

        // a bucket without the object
        System.setProperty("snorefree.storage.dir", bucket.getRoot().getAbsolutePath());
        // good-009 is absent from the empty bucket, so playback finishes instead of playing.
        playback = screens.start(VideoPlaybackActivity.intentForGoodie(app, StorageService.getGoodie("good-009")));
        assertTrue(playback.isFinishing());
    }

    /** Lets the video get ready and play to the given position; returns the subtitle shown then. */
    private String subtitleAt(Activity playback, int millis) {
        VideoView video = playback.findViewById(R.id.playback_video_view);
        // The prepared callback the activity registered is fired first, as a real VideoView would
        // fire it once ready; the seek and the subtitle update follow.
        shadowOf(video).getOnPreparedListener().onPrepared(player());
        video.seekTo(millis);
        // Idling lets the subtitle update that follows the seek run before the text is read.
        Screens.idle(300);
        return ((TextView) playback.findViewById(R.id.subtitles_view)).getText().toString();
    }

    private MediaPlayer player() {
        // Any Uri works here, since the media info provider answers every source alike.
        return MediaPlayer.create(app, Uri.parse("file:///video.mp4"));
    }

    /** The Uri of the object at that path in the Storage stand-in's bucket. */
    private static String inStorage(String path) {
        // The relative path is resolved against the working directory, giving the absolute file
        // Uri that playback uses.
        return Uri.fromFile(new File("stubs/storage", path).getAbsoluteFile()).toString();
    }
}
