/*
 * Signs a subscriber in, opens the training explanation from Settings and checks its two-page
 * pager: the first page's next button moves to page 1 and leaves the activity open, and the second
 * page's button finishes it.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.me.snorefree.R;
import com.me.snorefree.TrainingExplanationActivity;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.Subscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The training explanation pager, opened from Settings. */
@RunWith(RobolectricTestRunner.class)
public class TrainingExplanationTest {

    @Test
    public void myDayPageLeadsToMyJourneyPageWhoseButtonCloses() {
        Subscriber.signIn("explain@mail.example");
        Activity explanation = Subscriber.openFromSettings(new Screens(), R.id.settings_training_explanation);
        assertTrue(explanation instanceof TrainingExplanationActivity);
        ViewPager pager = explanation.findViewById(R.id.training_explanation_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        explanation.findViewById(R.id.nextButtonForMyDayDescription).performClick();
        // The main looper is idled before the current item is read.
        Screens.idle(500);
        assertEquals(1, pager.getCurrentItem());
        assertFalse(explanation.isFinishing());

        explanation.findViewById(R.id.nextButtonForMyDayJourney).performClick();
        assertTrue(explanation.isFinishing());
    }
}
