/*
 * Hosts the onboarding pager: a ViewPager of intro fragments, a hidden tab indicator and a close
 * button. Fragments report button presses through OnButtonClickListener, which moves the pager one
 * page forward. Leaving by the close button or back records that the intro was seen and starts
 * LoginActivity.
 */
package com.me.snorefree;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.me.snorefree.analytics.AnalyticsOnboarding;
import com.me.snorefree.auth.LoginActivity;
import com.me.snorefree.base.BaseActivity;
import com.me.snorefree.interfaces.OnButtonClickListener;
import com.me.snorefree.introScreenFragments.FirstIntroFragment;
import com.me.snorefree.service.IntroScreenService;

public class IntroScreenActivity extends BaseActivity implements OnButtonClickListener {

    IntroScreenPagerAdapter introScreenPagerAdapter;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_screen);
        viewPager = findViewById(R.id.view_pager);
        introScreenPagerAdapter = new IntroScreenPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(introScreenPagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager, true);
        // The indicator is linked to the pager but kept hidden.
        tabLayout.setVisibility(View.GONE);

        boolean hasSeenVideo = getIntent().getBooleanExtra("hasSeenVideo", false);
        if (hasSeenVideo) {
            // ViewPager clamps the index to getCount() - 1, so with one page this lands on page 0.
            this.viewPager.setCurrentItem(3);
        }
        ImageView close = findViewById(R.id.close_button);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsOnboarding.screenOnboarding(this.getApplicationContext());
    }

    @Override
    public void onButtonClicked(int index) {
         // Advances from the reporting page; on the last page the clamping keeps the pager where
         // it is.
         this.viewPager.setCurrentItem(index + 1, true);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this activity is not finished and stays beneath LoginActivity.
        IntroScreenService.saveHasSeenIntroScreens();
        startActivity(new Intent(this, LoginActivity.class));
    }

    public static class IntroScreenPagerAdapter extends FragmentPagerAdapter {

        /**
         * Static, so every adapter instance reports the same page count.
         */
        private static int NUM_ITEMS = 1;
        FragmentManager fragmentManager;

        public IntroScreenPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
            // Every position gets a fresh FirstIntroFragment.
            return new FirstIntroFragment();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Blank titles leave the hidden tabs unlabeled.
            return "";
        }
    }
}
