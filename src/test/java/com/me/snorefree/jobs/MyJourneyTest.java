/*
 * Checks the My Journey timeline that FragmentMyJourney builds from stored workouts, practice
 * sessions and goodies. Rows come in this order: a level summary, workout headers, exercise rows,
 * earned goodies, a divider, then the intro goodies. The tests also check which screen a goodie
 * tap opens, which depends on days since first seen and on whether a purchase was granted. Each
 * test starts from Goodies.freshDevice(), and rows and goodie ids are read through the goodie and
 * goodieIds helpers.
 */
package com.me.snorefree.jobs;

import com.revenuecat.purchases.PaidStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.me.snorefree.BottomNavBarActivity;
import com.me.snorefree.GoodieDetailActivity;
import com.me.snorefree.GoodieShareableDetailActivity;
import com.me.snorefree.PurchaseActivity;
import com.me.snorefree.R;
import com.me.snorefree.host.Goodies;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.SignIn;
import com.me.snorefree.myjourney.GoodieViewModel;
import com.me.snorefree.myjourney.JourneyListViewModel;
import com.me.snorefree.myjourney.LevelSummaryViewModel;
import com.me.snorefree.myjourney.SectionDividerViewModel;
import com.me.snorefree.myjourney.WorkoutExerciseViewModel;
import com.me.snorefree.myjourney.WorkoutHistoryHeaderPieChartViewModel;
import com.me.snorefree.navBarFragments.FragmentMyJourney;
import com.me.snorefree.service.StorageService;
import com.revenuecat.purchases.Purchases;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My Journey's timeline, and where its goodies lead. */
@RunWith(RobolectricTestRunner.class)
public class MyJourneyTest {

    private final Screens screens = new Screens();

    @Before
    public void fresh() {
        Goodies.freshDevice();
    }

    @Test
    public void yesterdaysWorkoutShowsWithItsGoodieWhichOpensItsDetail() {
        FirebaseUser user = SignIn.signUp("journey@example.com", "secret1");
        // Writes a workout from a previous day that earned good-001 for the new user.
        Goodies.trainedBefore(user.getUid(), "good-001");
        BottomNavBarActivity shell = Goodies.openJourney(screens);

        List<JourneyListViewModel> rows = Goodies.journeyRows(shell);
        LevelSummaryViewModel level = (LevelSummaryViewModel) rows.get(0);
        // A single day's workout gives both the level total of 03:20 and one training day.
        assertEquals("03:20", level.getTotalTime());
        assertEquals("1", level.getTrainingDays());
        WorkoutHistoryHeaderPieChartViewModel workout = (WorkoutHistoryHeaderPieChartViewModel) rows.get(1);
        // The workout header shows time trained against a second value, 03:20/10:00.
        assertEquals("03:20/10:00", workout.getTotalTimeText());
        WorkoutExerciseViewModel exercise = (WorkoutExerciseViewModel) rows.get(2);
        // The exercise row takes its title from the stored exercise ex-004.
        assertEquals(StorageService.getExercise("ex-004").getTitle(), exercise.getTitle());
        assertEquals("03:20", exercise.getDuration());
        assertEquals("good-001", ((GoodieViewModel) rows.get(3)).getGoodieId());
        assertTrue(rows.get(4) instanceof SectionDividerViewModel);
        // The first five rows are summary, header, exercise, earned goodie and divider. The intro
        // goodies follow them with the highest intro number first and good-071 between intro-02
        // and intro-01.
        assertEquals(Arrays.asList("good-special-intro-04", "good-special-intro-03", "good-special-intro-02",
                "good-071", "good-special-intro-01"), goodieIds(rows.subList(5, rows.size())));

        // A goodie that is unlocked and not shareable opens GoodieDetailActivity with its id as
        // the goodieId extra.
        Intent detail = Goodies.tapGoodie(shell, "good-001");
        assertEquals(GoodieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("good-001", detail.getStringExtra("goodieId"));
    }

    @Test
    public void theExtraMileIconMarksTheExtraRowOnly() {
        FirebaseUser user = SignIn.signUp("extra@example.com", "secret1");
        Goodies.trainedBefore(user.getUid(), "good-001");
        // yesterday's workout went on with a minute of ex-010 in the extra mile
        DatabaseReference stored = FirebaseDatabase.getInstance().getReference("users").child(user.getUid());
        // Stored dates are epoch seconds as doubles. The extra session runs from 300 to 360
        // seconds after this point a day ago, so it lasts one minute.
        double yesterday = System.currentTimeMillis() / 1000.0 - 86400;
        Map<String, Object> extra = new HashMap<>();
        extra.put("startDate", yesterday + 300);
        extra.put("endDate", yesterday + 360);
        extra.put("exerciseUID", "ex-010");
        extra.put("isExtra", true);
        stored.child("practiceSessions").child("ps-extra").setValue(extra);
        // Overwriting the workout event's session ids with both ids adds the extra session to that
        // workout.
        stored.child("workoutEvents").child("ev-0").child("practiceSessionIDs").setValue(Arrays.asList("ps-yesterday", "ps-extra"));
        BottomNavBarActivity shell = Goodies.openJourney(screens);

        // The extra exercise row comes after the ordinary one, at index 3.
        assertTrue(((WorkoutExerciseViewModel) Goodies.journeyRows(shell).get(3)).isExtra());
        FragmentMyJourney journey = (FragmentMyJourney) shell.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
        // The extra-mile decorator list must hold exactly position 3, so the icon marks no other
        // row.
        assertEquals(Arrays.asList(3), journey.getExtraMileDecoratorItemsList());
    }

    @Test
    public void afterFiveDaysWithoutPurchaseEarnedGoodiesLeadToThePaywallButFreeAndShareableOnesOpen() {
        FirebaseUser user = SignIn.signUp("locked@example.com", "secret1");
        Goodies.trainedBefore(user.getUid(), "good-001", "good-002");
        // Six days since first seen puts the user past the five days named in the test.
        Goodies.firstSeenDaysAgo(6);
        BottomNavBarActivity shell = Goodies.openJourney(screens);

        // An earned goodie is locked for a non-buyer past that window, and tapping it opens the
        // paywall.
        assertTrue(goodie(shell, "good-001").getLock());
        assertEquals(PurchaseActivity.class.getName(), Goodies.tapGoodie(shell, "good-001").getComponent().getClassName());
        // The intro goodie good-071 still opens its detail, and the shareable good-002 opens the
        // shareable detail instead of the paywall.
        assertEquals(GoodieDetailActivity.class.getName(), Goodies.tapGoodie(shell, "good-071").getComponent().getClassName());
        assertEquals(GoodieShareableDetailActivity.class.getName(),
                Goodies.tapGoodie(shell, "good-002").getComponent().getClassName());
    }

    @Test
    public void aBuyerAlsoGetsThePurchaseGoodieAndOpensEveryGoodie() {
        FirebaseUser user = SignIn.signUp("bought@example.com", "secret1");
        Goodies.trainedBefore(user.getUid(), "good-001");
        Goodies.firstSeenDaysAgo(6);
        // The grant is made before the journey opens, so the rows are built for a buyer.
        PaidStore.grantProForTests("snorefree_annual");
        BottomNavBarActivity shell = Goodies.openJourney(screens);

        // The purchase goodie good-special-intro-05 comes second among the goodies, after the
        // earned good-001.
        assertEquals("good-special-intro-05", goodieIds(Goodies.journeyRows(shell)).get(1));
        assertFalse(goodie(shell, "good-001").getLock());
        Intent detail = Goodies.tapGoodie(shell, "good-001");
        assertEquals(GoodieDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    /**
     * Returns the first goodie row with the given id, or fails the test with that id as the
     * message.
     */
    private static GoodieViewModel goodie(BottomNavBarActivity shell, String id) {
        for (JourneyListViewModel row : Goodies.journeyRows(shell)) {
            if (row instanceof GoodieViewModel && ((GoodieViewModel) row).getGoodieId().equals(id)) {
                return (GoodieViewModel) row;
            }
        }
        throw new AssertionError(id);
    }

    /**
     * Keeps only goodie rows, in their order, so dividers and workout rows are skipped.
     */
    private static List<String> goodieIds(List<JourneyListViewModel> rows) {
        List<String> ids = new ArrayList<>();
        for (JourneyListViewModel row : rows) {
            if (row instanceof GoodieViewModel) {
                ids.add(((GoodieViewModel) row).getGoodieId());
            }
        }
        return ids;
    }
}
