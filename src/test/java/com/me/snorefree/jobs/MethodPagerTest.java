/*
 * Opens the method explainer from Settings and walks its four-page ViewPager with each page's next
 * button, reading each page's title from the fragment the pager currently shows. It then checks
 * that the last button wraps back to the first page and that close finishes the activity.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.me.snorefree.R;
import com.me.snorefree.SnorefreeMethodActivity;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.Subscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The method explainer pager, opened from Settings. */
@RunWith(RobolectricTestRunner.class)
public class MethodPagerTest {

    @Test
    public void nextButtonsWalkTheFourPagesAndCloseEndsTheScreen() {
        Subscriber.signIn("method@mail.example");
        Activity method = Subscriber.openFromSettings(new Screens(), R.id.settings_snorefree_method);
        assertTrue(method instanceof SnorefreeMethodActivity);
        ViewPager pager = method.findViewById(R.id.snorefree_method_view_pager);

        // The first page shows before any click.
        assertEquals("Basic training", pageTitle(method, pager));
        int[] nextButtons = {R.id.level_1_next_button, R.id.level_2_next_button, R.id.level_3_next_button};
        String[] titles = {"Mirror training", "Autonomous training", "Personal coaching"};
        // The i-th next button moves to page i + 1 with titles[i]. For example, i = 0 gives page
        // 1, "Mirror training".
        for (int i = 0; i < nextButtons.length; i++) {
            method.findViewById(nextButtons[i]).performClick();
            Screens.idle(500);
            assertEquals(i + 1, pager.getCurrentItem());
            assertEquals(titles[i], pageTitle(method, pager));
        }
        // The last page's button sends -1, which the first commit's pager turns into page 0.
        method.findViewById(R.id.level_4_next_button).performClick();
        Screens.idle(500);
        // After the last button the pager is back on page 0.
        assertEquals(0, pager.getCurrentItem());

        method.findViewById(R.id.close_button).performClick();
        // Close must finish the activity.
        assertTrue(method.isFinishing());
    }

    /** The title of the page the pager shows. */
    static String pageTitle(Activity activity, ViewPager pager) {
        // The support FragmentPagerAdapter tags each page "android:switcher:<pager
        // id>:<position>", so the current page's fragment is found from the pager's id and current
        // item. The lookup gives null if that page is not attached.
        Fragment page = ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
        // Every page reuses the my_day_description_title view for its heading.
        return ((TextView) page.getView().findViewById(R.id.my_day_description_title)).getText().toString();
    }
}
