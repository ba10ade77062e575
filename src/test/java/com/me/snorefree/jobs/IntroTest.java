/*
 * Tests the intro screen, which the launcher reaches on a first start. Next goes to login and
 * marks the intro as seen in StorageService. The video button starts VideoPlaybackActivity, and
 * its close returns to the intro with hasSeenVideo set. Only the intro's own close then marks it
 * seen and goes to login. Screens.nextStarted gives the intent each tap started, and screens.start
 * brings that intent up as the next screen.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.me.snorefree.IntroScreenActivity;
import com.me.snorefree.R;
import com.me.snorefree.auth.LoginActivity;
import com.me.snorefree.host.Screens;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.view.VideoPlaybackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The intro screen, its way to login and its video. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    private final Screens screens = new Screens();

    @Test
    public void nextLeadsToLoginAndTheIntroIsSeen() {
        Activity intro = screens.follow(Screens.launcherIntent(), IntroScreenActivity.class);
        // The intro is not marked seen just by showing it.
        assertFalse(StorageService.getHasSeenIntroScreens());

        intro.findViewById(R.id.first_intro_next_button).performClick();

        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertTrue(StorageService.getHasSeenIntroScreens());
    }

    @Test
    public void theVideoComesBackToTheIntroWhoseCloseLeadsToLogin() {
        Activity intro = screens.follow(Screens.launcherIntent(), IntroScreenActivity.class);
        intro.findViewById(R.id.fourth_intro_dario_video).performClick();
        Intent video = Screens.nextStarted();
        assertEquals(VideoPlaybackActivity.class.getName(), video.getComponent().getClassName());

        Activity playback = screens.start(video);
        playback.findViewById(R.id.close_button).performClick();
        Intent back = Screens.nextStarted();
        assertEquals(IntroScreenActivity.class.getName(), back.getComponent().getClassName());
        // The hasSeenVideo extra marks that this intro opens after the video.
        assertTrue(back.getBooleanExtra("hasSeenVideo", false));

        Activity again = screens.start(back);
        // Coming back from the video still leaves the intro unseen, until close is tapped.
        assertFalse(StorageService.getHasSeenIntroScreens());
        again.findViewById(R.id.close_button).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertTrue(StorageService.getHasSeenIntroScreens());
    }
}
