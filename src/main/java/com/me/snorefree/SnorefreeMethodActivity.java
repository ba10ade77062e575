/*
 * Presents the Snorefree method as four swipeable fragment pages, with a TabLayout showing one tab
 * per page. A tap on a next button is reported through onButtonClicked with a page position, and
 * the pager then scrolls to the following page. The close button behaves like back.
 */
package com.me.snorefree;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.me.snorefree.components.BasePagerActivity;
import com.me.snorefree.interfaces.OnButtonClickListener;
import com.me.snorefree.snorefreeMethodFragments.SnorefreeMethodAutonomousTrainingFragment;
import com.me.snorefree.snorefreeMethodFragments.SnorefreeMethodBasicTrainingFragment;
import com.me.snorefree.snorefreeMethodFragments.SnorefreeMethodMirrorTrainingFragment;
import com.me.snorefree.snorefreeMethodFragments.SnorefreeMethodPersonalCoachingFragment;

/**
 * onButtonClicked treats clickSource as a page index and moves to clickSource + 1. From the last
 * page (3), the request for page 4 is clamped by ViewPager to the last page, so nothing moves.
 */
public class SnorefreeMethodActivity extends BasePagerActivity implements OnButtonClickListener {

    SnorefreeMethodPagerAdapter snorefreeMethodPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snorefree_method);

        // viewPager is the field inherited from BasePagerActivity, so it is assigned here, not
        // declared.
        viewPager = findViewById(R.id.snorefree_method_view_pager);
        snorefreeMethodPagerAdapter = new SnorefreeMethodPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(snorefreeMethodPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.snorefree_method_tab_layout);
        // The true argument re-syncs the tabs whenever the adapter's data changes.
        tabLayout.setupWithViewPager(viewPager, true);

        ImageView closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    // callback to advance to the next pager item by tapping next button
    @Override
    public void onButtonClicked(int clickSource) {
        // slide to the next pager item
        viewPager.setCurrentItem(clickSource + 1, true);
    }


    /**
     * Pager adapter providing the pages of the Snorefree method introduction.
     */
    public static class SnorefreeMethodPagerAdapter extends FragmentPagerAdapter {
        /**
         * Must match the cases in getItem. Raising it without adding a case makes the extra pages
         * show the basic training fragment through the default branch.
         */
        private static int NUM_ITEMS = 4;
        FragmentManager fragmentManager;

        public SnorefreeMethodPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position is already
            // held by the manager, so a new page fragment is created only then.
            switch (position) {
                case 0:
                    return new SnorefreeMethodBasicTrainingFragment();
                case 1:
                    return new SnorefreeMethodMirrorTrainingFragment();
                case 2:
                    return new SnorefreeMethodAutonomousTrainingFragment();
                case 3:
                    return new SnorefreeMethodPersonalCoachingFragment();
                default:
                    return new SnorefreeMethodBasicTrainingFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Empty titles leave each tab without text, but the tabs are still created, one per
            // page.
            return ""; // blank means no tab is displayed
        }
    }
}
