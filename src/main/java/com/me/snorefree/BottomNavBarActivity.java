/*
 * Hosts a bottom navigation bar and swaps one of five prebuilt fragments into the fragment_holder
 * container. onCreate builds the fragments once, indexed 0 to 4 (welcome, extra mile, results,
 * journey, settings). Both the tab listener and the startup path pick an index and call
 * switchFragment. The "my day" tab resolves to one of three fragments from the repository's
 * workout completion rate and extra-mile flag. onCreate also shares the view model and the current
 * exercise through static fields and labels the my day tab with the signed-in user's first name,
 * and onResume requests RevenueCat purchaser info on every resume.
 */
package com.me.snorefree;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.me.snorefree.base.BaseActivity;
import com.me.snorefree.model.CoachingExerciseWrapper;
import com.me.snorefree.navBarFragments.FragmentMyDayWelcome;
import com.me.snorefree.navBarFragments.FragmentMyJourney;
import com.me.snorefree.navBarFragments.FragmentSettings;
import com.me.snorefree.purchase.BasePurchaserInfoListener;
import com.me.snorefree.repository.DataRepository;
import com.me.snorefree.viewModel.CoachingExerciseViewModel;
import com.revenuecat.purchases.Purchases;

import java.util.ArrayList;
import java.util.List;

public class BottomNavBarActivity extends BaseActivity {

    private static final String LOGTAG = "BottomNavBarActivity";

    public static final String TAG_FRAGMENT_MY_DAY_WELCOME = "tag_fragment_my_day_welcome";
    public static final String TAG_FRAGMENT_MY_DAY_EXTRA_MILE = "tag_fragment_my_day_extra_mile";
    public static final String TAG_FRAGMENT_MY_DAY_RESULTS = "tag_fragment_my_day_results";
    public static final String TAG_FRAGMENT_MY_JOURNEY = "tag_fragment_my_journey";
    public static final String TAG_FRAGMENT_SETTINGS = "tag_fragment_settings";

    /**
     * Set on every onCreate, so it always points to the view model of the most recently created
     * instance of this activity.
     */
    public static CoachingExerciseViewModel staticCoachingExerciseViewModel;

    private FragmentManager mFragmentManager;
    /**
     * Index order matters: switchFragment, getFragmentTag and getMyDayFragmentPosition all assume
     * welcome=0, extra mile=1, results=2, journey=3, settings=4.
     */
    private List<Fragment> fragments = new ArrayList<>(4);

    /**
     * Only overwritten when the repository returns a non-null exercise, so a value from an earlier
     * onCreate can survive.
     */
    public static CoachingExerciseWrapper coachingExerciseWrapper;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_my_day:
                    // The extra-mile choice is sticky: a rate of 95 sets the flag, and later taps
                    // keep showing extra mile even if the rate drops. A rate of 0 gives welcome,
                    // and any other value, such as 45, gives results.
                    if (DataRepository.getWorkoutCompletionRate() >= 90 || DataRepository.isExtraMile()) {
                        DataRepository.setExtraMile(true);
                        switchFragment(1, TAG_FRAGMENT_MY_DAY_EXTRA_MILE);
                    } else if (DataRepository.getWorkoutCompletionRate() == 0) {
                        switchFragment(0, TAG_FRAGMENT_MY_DAY_WELCOME);
                    } else {
                        switchFragment(2, TAG_FRAGMENT_MY_DAY_RESULTS);
                    }

                    return true;

                case R.id.navigation_my_journey:
                    switchFragment(3, TAG_FRAGMENT_MY_JOURNEY);
                    return true;

                case R.id.navigation_settings:
                    switchFragment(4, TAG_FRAGMENT_SETTINGS);
                    return true;
            }

            // Returning false for an unknown item id tells BottomNavigationView not to mark that
            // item as selected.
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_nav_bar);

        BottomNavigationView navbar = findViewById(R.id.navigation);
        // This is required to set the icon colour to be the colour specified in the xml
        navbar.setItemIconTintList(null);
        navbar.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Scoped to this activity, so fragments of this activity asking for the same class get
        // this instance.
        staticCoachingExerciseViewModel = ViewModelProviders.of(this).get(CoachingExerciseViewModel.class);

        // Must run before setSelectedItemId below, because selecting an item can fire the
        // listener, which reads the fragments list.
        buildFragmentList();
        // Set the nav bar's selected item based on the fragment position passed in the intent
        int fragmentPos = getIntent().getIntExtra("fragmentPos", 0);
        // The default label sits on the first case group, so any position outside 0 to 4 selects
        // the my day tab.
        switch (fragmentPos) {
            default:
            case 0:
            case 1:
            case 2:
                navbar.setSelectedItemId(R.id.navigation_my_day);
                break;
            case 3:
                navbar.setSelectedItemId(R.id.navigation_my_journey);
                break;
            case 4:
                navbar.setSelectedItemId(R.id.navigation_settings);
                break;
        }
        // Runs after the tab selection, so this replace is committed last and decides what is
        // shown. Positions 3 and 4 pass through; every other value, such as 1 with no extra-mile
        // flag and a rate of 0, resolves to 0.
        fragmentPos = getMyDayFragmentPosition(getIntent().getIntExtra("fragmentPos", 0));
        switchFragment(fragmentPos, getFragmentTag(fragmentPos));

        String username = "";
        // Takes the first word in upper case when the display name has a space ("Ana Lopez" gives
        // "ANA"); a single-word name is used as typed. A missing or empty name falls back to the
        // my day title string.
        if (FirebaseAuth.getInstance().getCurrentUser() != null && FirebaseAuth.getInstance().getCurrentUser().getDisplayName()!= null && !FirebaseAuth.getInstance().getCurrentUser().getDisplayName().isEmpty()) {
            if (FirebaseAuth.getInstance().getCurrentUser().getDisplayName().contains(" ")) {
                username = FirebaseAuth.getInstance().getCurrentUser().getDisplayName().substring(0, FirebaseAuth.getInstance().getCurrentUser().getDisplayName().indexOf(" ")).toUpperCase();
            } else {
                username = FirebaseAuth.getInstance().getCurrentUser().getDisplayName();
            }
        }
        if (username.isEmpty()) {
            username = getString(R.string.my_day_title);
        }
        navbar.getMenu().findItem(R.id.navigation_my_day).setTitle(username);

        CoachingExerciseWrapper exerciseWrapper = DataRepository.getCurrentExercise();
        if (exerciseWrapper != null) {
            coachingExerciseWrapper = exerciseWrapper;
        }
    }

    /**
     * Unlike the tab listener, this checks only the stored extra-mile flag, not the 90 percent
     * rate, and never sets the flag.
     */
    private int getMyDayFragmentPosition(int fragmentPos) {
        if (fragmentPos == 3 || fragmentPos == 4) {
            return fragmentPos;
        } else if (DataRepository.isExtraMile()) {
            return 1;
        } else if (DataRepository.getWorkoutCompletionRate() == 0) {
            return 0;
        } else {
            return 2;
        }
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and the ones below it with the same affinity, so
        // back leaves the app instead of returning to earlier screens.
        finishAffinity();
    }

    @Override
    protected void onResume() {
        super.onResume();

        checkPurchases();
    }

    private void checkPurchases() {
        // The result is handled by a new BasePurchaserInfoListener each time, once per onResume.
        Purchases.getSharedInstance().getPurchaserInfo(new BasePurchaserInfoListener());
    }

    private FragmentMyDayWelcome buildFragment(String title) {
        FragmentMyDayWelcome fragment = new FragmentMyDayWelcome();
        Bundle args = new Bundle();
        args.putString("arg_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    private ExtraMileFragment buildEMFragment(String title) {
        ExtraMileFragment fragment = new ExtraMileFragment();
        Bundle args = new Bundle();
        args.putString(ExtraMileFragment.ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    private MyDayResultsFragment buildResultsFragment(String title) {
        MyDayResultsFragment fragment = new MyDayResultsFragment();
        Bundle args = new Bundle();
        // The title goes under ExtraMileFragment.ARG_TITLE, while the welcome, journey and
        // settings fragments use "arg_title".
        args.putString(ExtraMileFragment.ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    private void buildFragmentList() {
        // Clearing keeps the list at exactly five entries, so indices 0 to 4 stay aligned with the
        // tags.
        fragments.clear();

        FragmentMyDayWelcome fragment1 = buildFragment("My Day");
        ExtraMileFragment emFragment = buildEMFragment(getString(R.string.my_day_title));
        MyDayResultsFragment fragment2 = buildResultsFragment(getString(R.string.my_day_title));

        FragmentMyJourney fragment3 = new FragmentMyJourney();
        Bundle args = new Bundle();
        args.putString("arg_title", getString(R.string.journey_title));
        fragment3.setArguments(args);

        FragmentSettings fragment4 = new FragmentSettings();
        Bundle args2 = new Bundle();
        args2.putString("arg_title", getString(R.string.settings_title));
        fragment4.setArguments(args2);

        fragments.add(fragment1);
        fragments.add(emFragment);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);
    }

    /**
     * Each index always maps to the same fragment instance for this activity's lifetime. An id
     * outside 0 to 4 throws IndexOutOfBoundsException, and commit applies the replace
     * asynchronously.
     */
    private void switchFragment(int id, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_holder, fragments.get(id), tag)
                .commit();
    }

    private String getFragmentTag(int fragmentPos) {
        switch (fragmentPos) {
            case 0: return TAG_FRAGMENT_MY_DAY_WELCOME;
            case 1: return TAG_FRAGMENT_MY_DAY_EXTRA_MILE;
            case 2: return TAG_FRAGMENT_MY_DAY_RESULTS;
            case 3: return TAG_FRAGMENT_MY_JOURNEY;
            case 4: return TAG_FRAGMENT_SETTINGS;
        }

        // Any position outside 0 to 4 maps to the journey tag.
        return TAG_FRAGMENT_MY_JOURNEY;
    }
}
