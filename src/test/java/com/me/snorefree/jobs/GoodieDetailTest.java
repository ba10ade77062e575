/*
 * Tests the goodie detail screen. Its HTML text loads into a WebView. A meditation plays from the
 * stub storage path until it is downloaded, then from the local file. The close button's layered
 * drawable is checked while scrolled, and a video goodie is fetched and opened in
 * VideoPlaybackActivity. Setup resets the device's goodies and signs up, then installs a media
 * info provider that records every data source in played and reports a 60-second clip with no
 * preparation delay. So the last entry in played is what a player was last asked to play, and
 * player() reads the activity's private mp field.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.me.snorefree.GoodieDetailActivity;
import com.me.snorefree.R;
import com.me.snorefree.host.Goodies;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.SignIn;
import com.me.snorefree.model.Goodie;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.view.VideoPlaybackActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** A goodie's detail: a meditation plays, a video goodie opens the video screen, the text shows. */
@RunWith(RobolectricTestRunner.class)
public class GoodieDetailTest {

    private final Screens screens = new Screens();
    /** What the media players were asked to play, oldest first. */
    private final List<DataSource> played = new ArrayList<>();
    private Application app;

    @Before
    public void playableDevice() {
        Goodies.freshDevice();
        app = RuntimeEnvironment.getApplication();
        SignIn.signUp("detail@example.com", "secret1");
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // MediaInfo takes the duration in ms and the preparation delay; 0 prepares at once.
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
    }

    @Test
    public void theFreeMeditationPlaysFromStorageUnderItsText() {
        // The journey is opened and goodie good-071 is tapped, and the detail screen comes up from
        // that intent.
        Activity detail = screens.start(Goodies.tapGoodie(Goodies.openJourney(screens), "good-071"));
        assertTrue(detail instanceof GoodieDetailActivity);
        Goodie meditation = StorageService.getGoodie("good-071");
        // The shadow keeps the last loadDataWithBaseURL call, whose data is the HTML shown.
        String html = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains(meditation.getTitle()));

        detail.findViewById(R.id.goodie_detail_image_1).performClick();
        // Idling 500 ms lets the player prepare and start.
        Screens.idle(500);
        // The stub path is relative to the working directory and is made absolute because the
        // source is compared as a file URI.
        File object = new File("stubs/storage/content/goodies/meditations/good_071_en.m4a").getAbsoluteFile();
        assertEquals(DataSource.toDataSource(Uri.fromFile(object).toString()), played.get(played.size() - 1));
        assertTrue(player(detail).isPlaying());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.goodie_detail_audio_data).getVisibility());

        // A second tap on the same image pauses what the first one started.
        detail.findViewById(R.id.goodie_detail_image_1).performClick();
        assertFalse(player(detail).isPlaying());
    }

    @Test
    public void aMeditationPlaysFromStorageUntilItIsDownloaded() {
        StorageService.importData(app);
        Goodie meditation = StorageService.getGoodie("good-005");
        Activity detail = screens.start(GoodieDetailActivity.intentForGoodie(app, meditation));
        detail.findViewById(R.id.goodie_detail_image_1).performClick();
        Screens.idle(500);
        // Before a download, the source is a file URI to the goodie's remote path under
        // stubs/storage.
        File object = new File("stubs/storage", meditation.getRemoteVideoPath()).getAbsoluteFile();
        assertEquals(DataSource.toDataSource(Uri.fromFile(object).toString()), played.get(played.size() - 1));

        // downloadVideo puts good_005_en.m4a in filesDir, and a new detail screen is started so it
        // sees the local file.
        StorageService.downloadVideo(app, meditation.getRemoteVideoPath(), meditation.getVideoURL());
        Screens.idle(100);
        File local = new File(app.getFilesDir(), "good_005_en.m4a");
        detail = screens.start(GoodieDetailActivity.intentForGoodie(app, meditation));

        detail.findViewById(R.id.goodie_detail_image_1).performClick();
        Screens.idle(500);
        // The local file is passed as a plain absolute path, not as a file URI like the remote
        // one.
        assertEquals(DataSource.toDataSource(local.getAbsolutePath()), played.get(played.size() - 1));
        assertTrue(player(detail).isPlaying());
    }

    @Test
    public void aTapBeforeTheMeditationsAddressArrivesLetsALaterTapPlayIt() {
        StorageService.importData(app);
        Goodie meditation = StorageService.getGoodie("good-005");
        // Built directly and tapped without idling, so the first tap comes before the goodie's
        // media address is ready.
        Activity detail = Robolectric.buildActivity(GoodieDetailActivity.class,
                GoodieDetailActivity.intentForGoodie(app, meditation)).create().start().resume().get();
        detail.findViewById(R.id.goodie_detail_image_1).performClick();
        Screens.idle(500);

        detail.findViewById(R.id.goodie_detail_image_1).performClick();
        Screens.idle(500);
        File object = new File("stubs/storage", meditation.getRemoteVideoPath()).getAbsoluteFile();
        // The list holds one entry, so only the later tap asked a player to play anything.
        assertEquals(Arrays.asList(DataSource.toDataSource(Uri.fromFile(object).toString())), played);
        assertTrue(player(detail).isPlaying());
    }

    @Test
    public void theCloseButtonKeepsItsColoursWhileTheArtworkIsStillUnderIt() {
        // a phone held sideways: the square artwork runs far below the screen
        RuntimeEnvironment.setQualifiers("w800dp-h360dp-land");
        StorageService.importData(app);
        Activity detail = screens.start(GoodieDetailActivity.intentForGoodie(app, StorageService.getGoodie("good-005")));
        ScrollView scroll = detail.findViewById(R.id.scrollview);
        // Scrolled just past half the view's height, with the artwork still under the close
        // button.
        scroll.scrollTo(0, scroll.getHeight() / 2 + 5);
        // as the next frame tells the listeners of the scroll
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        LayerDrawable close = (LayerDrawable) ((ImageView) detail.findViewById(R.id.close_button)).getDrawable();
        // Layer 1 of the close button's drawable stays at alpha 0 at this scroll.
        assertEquals(0, close.getDrawable(1).getAlpha());
    }

    @Test
    public void aVideoGoodieIsFetchedAndOpensTheVideoScreen() {
        StorageService.importData(app);
        Activity detail = screens.start(GoodieDetailActivity.intentForGoodie(app, StorageService.getGoodie("good-015")));

        // Opening the detail screen alone fetches the mp4 into filesDir, before any tap.
        assertTrue(new File(app.getFilesDir(), "good_015_en.mp4").isFile());
        Intent video = Goodies.tap(detail, R.id.goodie_detail_image_1);
        assertEquals(VideoPlaybackActivity.class.getName(), video.getComponent().getClassName());
        // The video screen gets the goodie by its uid in the goodieId extra.
        assertEquals("good-015", video.getStringExtra("goodieId"));
        Activity playback = screens.start(video);
        // The video view plays the downloaded file by its absolute path.
        assertEquals(new File(app.getFilesDir(), "good_015_en.mp4").getAbsolutePath(),
                shadowOf((VideoView) playback.findViewById(R.id.playback_video_view)).getVideoURIString());
    }

    @Test
    public void aGoodieWithoutMediaFromJsonHasNoMediaPaths() {
        // The JSON has no media fields, so Gson leaves all three paths null.
        Goodie text = new Gson().fromJson("{\"uid\": \"good-001\", \"hasVideo\": false}", Goodie.class);
        assertNull(text.getVideoURL());
        assertNull(text.getRemoteVideoPath());
        assertNull(text.getLocalUri());
    }

    private static MediaPlayer player(Activity detail) {
        // mp is the activity's private MediaPlayer; a tap before any player exists would leave it
        // null.
        return ReflectionHelpers.getField(detail, "mp");
    }
}
