package com.me.snorefree;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.me.snorefree.components.BasePagerActivity;
import com.me.snorefree.databinding.ActivityTrainingExplanationBinding;
import com.me.snorefree.interfaces.OnButtonClickListener;
import com.me.snorefree.trainingExplanationFragments.MyDayDescriptionFragment;
import com.me.snorefree.trainingExplanationFragments.MyJourneyDescriptionFragment;

/**
 * The training overview opened from Settings: a pager of the My Day and My Journey explanations.
 */
public class TrainingExplanationActivity extends BasePagerActivity implements OnButtonClickListener {

    ActivityTrainingExplanationBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTrainingExplanationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // viewPager is inherited from BasePagerActivity, which tells the pages when they show.
        viewPager = binding.trainingExplanationViewPager;
        viewPager.setAdapter(new TrainingExplanationPagerAdapter(getSupportFragmentManager()));
        binding.trainingExplanationTabLayout.setupWithViewPager(viewPager, true);

        binding.closeButton.setOnClickListener(v -> onBackPressed());
    }

    /**
     * A page's next button advances to the page after it; the last page sends -1, which closes the
     * overview.
     */
    @Override
    public void onButtonClicked(int clickSource) {
        if (clickSource == -1) {
            onBackPressed();
        } else {
            viewPager.setCurrentItem(clickSource + 1, true);
        }
    }

    public static class TrainingExplanationPagerAdapter extends FragmentPagerAdapter {
        private static final int NUM_ITEMS = 2;

        public TrainingExplanationPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? new MyDayDescriptionFragment() : new MyJourneyDescriptionFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return ""; // blank means no tab is displayed
        }
    }
}
