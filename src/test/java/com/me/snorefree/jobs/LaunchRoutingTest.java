package com.me.snorefree.jobs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.me.snorefree.IntroScreenActivity;
import com.me.snorefree.host.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: launch routing from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LaunchRoutingTest {

    @Test
    public void firstStartShowsTheIntro() {
        Activity reached = new Screens().follow(Screens.launcherIntent(), IntroScreenActivity.class);
        assertTrue(reached instanceof IntroScreenActivity);
    }
}
