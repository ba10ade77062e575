package com.me.snorefree.host;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.me.snorefree.BottomNavBarActivity;
import com.me.snorefree.MyJourneyDescriptionActivity;
import com.me.snorefree.PurchaseActivity;
import com.me.snorefree.R;
import com.me.snorefree.model.CoachingExerciseWrapper;
import com.me.snorefree.myjourney.GoodieViewModel;
import com.me.snorefree.myjourney.JourneyListViewModel;
import com.me.snorefree.repository.DataRepository;
import com.me.snorefree.service.UserService;
import com.me.snorefree.viewModel.MyDayViewModel;
import com.revenuecat.purchases.Purchases;

import io.realm.Realm;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.util.ReflectionHelpers;
import org.threeten.bp.LocalDateTime;

/** The states the goodie and journey tests start from, each reached the way the app reaches it. */
public class Goodies {

    /** From the app's start to the My Journey tab: the paywall declined, the journey explainer passed if shown. */
    public static BottomNavBarActivity openJourney(Screens screens) {
        Activity screen = screens.follow(Screens.launcherIntent(), PurchaseActivity.class);
        if (screen instanceof PurchaseActivity) {
            screen = screens.follow(tap(screen, R.id.continueTrialTv), MyJourneyDescriptionActivity.class);
        }
        if (screen instanceof MyJourneyDescriptionActivity) {
            screen = screens.follow(tap(screen, R.id.my_journey_next_button), BottomNavBarActivity.class);
        }
        return (BottomNavBarActivity) screen;
    }

    /** Forgets what an earlier test of the same class left in the process: local objects, the database, the day's workout. */
    public static void freshDevice() {
        Realm.getDefaultInstance().executeTransaction(realm -> realm.deleteAll());
        FirebaseDatabase.getInstance().getReference().removeValue();
        DataRepository.clearTrainingSession();
        DataRepository.setEvent(null);
        DataRepository.setExtraMile(false);
        DataRepository.setExerciseLimit(-1);
        DataRepository.setTrainingSessionCutOffTime(null);
        DataRepository.resetCurrentExerciseIndex();
        UserService.clearUser();
    }

    /** Taps the view and returns the screen the app asks to start for it (null if none). */
    public static Intent tap(Activity activity, int id) {
        drainStarted();
        activity.findViewById(id).performClick();
        Screens.idle(500);
        return Screens.nextStarted();
    }

    /** Forgets the screens started earlier and not followed. */
    public static void drainStarted() {
        while (Screens.nextStarted() != null) {
            // dropped
        }
    }

    /** The string stored in the database at the path. */
    public static String stored(String path) {
        return SignIn.remote(path).getValue(String.class);
    }

    /** Taps a bottom navigation tab. */
    public static void tab(Activity shell, int itemId) {
        drainStarted();
        ((BottomNavigationView) shell.findViewById(R.id.navigation)).setSelectedItemId(itemId);
        Screens.idle(500);
    }

    /** Records practice of each of today's exercises for that share of its target time, as the exercise screen's timer does. */
    public static void practiceToday(float share) {
        List<CoachingExerciseWrapper> day = DataRepository.getTrainingSession().getValue().getCoachingExerciseWrappers();
        // Stored times keep whole seconds: a second later, as a tap on start would be, is after the day's cut-off.
        LocalDateTime start = LocalDateTime.now().plusSeconds(1);
        for (CoachingExerciseWrapper wrapper : day) {
            long seconds = (long) Math.ceil(wrapper.getDuration() * share);
            new MyDayViewModel().createPracticeSession(wrapper.getExercise().getTitle(), wrapper.getExercise().getUid(),
                    wrapper.getExercise().getNumber(), start, start.plusSeconds(seconds), DataRepository.isExtraMile());
        }
    }

    /**
     * What another device left in the database for this user: a level begun three days ago and, for
     * each goodie given, a workout yesterday of ex-004 for 200 of 600 seconds that earned it.
     */
    public static void trainedBefore(String uid, String... goodieUids) {
        DatabaseReference user = FirebaseDatabase.getInstance().getReference("users").child(uid);
        double now = System.currentTimeMillis() / 1000.0;
        double yesterday = now - 86400;
        user.child("currentLevel").setValue(0);
        user.child("currentLevelStartDate").setValue(now - 3 * 86400);
        Map<String, Object> session = new HashMap<>();
        session.put("startDate", yesterday);
        session.put("endDate", yesterday + 200);
        session.put("exerciseUID", "ex-004");
        session.put("isExtra", false);
        user.child("practiceSessions").child("ps-yesterday").setValue(session);
        for (int i = 0; i < goodieUids.length; i++) {
            Map<String, Object> event = new HashMap<>();
            event.put("timestamp", yesterday + 200 + i);
            event.put("goodieUID", goodieUids[i]);
            event.put("targetTime", 600);
            event.put("practiceSessionIDs", Arrays.asList("ps-yesterday"));
            user.child("workoutEvents").child("ev-" + i).setValue(event);
        }
    }

    /** The store first saw the current app user the given number of days ago (it keeps that date itself). */
    public static void firstSeenDaysAgo(int days) {
        Purchases store = Purchases.getSharedInstance();
        Map<String, Date> firstSeen = ReflectionHelpers.getField(store, "firstSeen");
        firstSeen.put(ReflectionHelpers.<String>getField(store, "appUserId"), new Date(System.currentTimeMillis() - days * 86400000L));
    }

    /** The rows the journey list holds, top to bottom. */
    @SuppressWarnings("unchecked")
    public static List<JourneyListViewModel> journeyRows(Activity shell) {
        RecyclerView list = shell.findViewById(R.id.recyclerView);
        return ((ListDelegationAdapter<List<JourneyListViewModel>>) list.getAdapter()).getItems();
    }

    /**
     * Back on the journey tab (a tab away and back, as after closing the screen a goodie opened), taps the
     * artwork of the goodie row with that id and returns the screen the app asks to start.
     */
    public static Intent tapGoodie(Activity shell, String goodieId) {
        tab(shell, R.id.navigation_settings);
        tab(shell, R.id.navigation_my_journey);
        drainStarted();
        RecyclerView list = shell.findViewById(R.id.recyclerView);
        List<JourneyListViewModel> rows = journeyRows(shell);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof GoodieViewModel && ((GoodieViewModel) rows.get(i)).getGoodieId().equals(goodieId)) {
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                View row = list.getLayoutManager().findViewByPosition(i);
                row.findViewById(R.id.goodieImageIv).performClick();
                Screens.idle(300);
                return Screens.nextStarted();
            }
        }
        throw new AssertionError("no goodie " + goodieId + " in the journey");
    }
}
