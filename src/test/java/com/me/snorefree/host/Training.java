package com.me.snorefree.host;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.me.snorefree.BottomNavBarActivity;
import com.me.snorefree.PurchaseActivity;
import com.me.snorefree.R;
import com.me.snorefree.model.CoachingExerciseWrapper;
import com.me.snorefree.repository.DataRepository;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.service.UserService;
import com.me.snorefree.viewModel.MyDayViewModel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.threeten.bp.LocalDateTime;

/**
 * The state the jobs before the training leave (a signed-in user on the level-0 trial at the
 * journey), the moves between the training screens, and the reads of what the training stores.
 */
public class Training {

    /**
     * The app keeps its day in statics, Realm and the database, which outlive a test method in
     * the same process; this empties them as a new process would find them.
     */
    public static void reset() {
        // What Android's media decoder would report for the app's sounds (the bell, the responses).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        StorageService.removeDataFromRealm();
        FirebaseDatabase.getInstance().getReference().removeValue();
        UserService.clearUser();
        DataRepository.setTrainingSession(null);
        DataRepository.setTrainingSessionCutOffTime(null);
        DataRepository.setEvent(null);
        DataRepository.setExtraMile(false);
        DataRepository.setExerciseLimit(-1);
        DataRepository.resetCurrentExerciseIndex();
        DataRepository.setTimerRunning(false);
    }

    /**
     * Signs the user in and starts the app, which routes the unpaid user to the paywall; declines
     * it and opens the journey the decline leads to (its explainer already seen).
     */
    public static BottomNavBarActivity trialUser(Screens screens, String email) {
        SignIn.signUp(email, "secret123");
        StorageService.saveHasSeenMyJourneyDescription();
        Activity paywall = screens.follow(Screens.launcherIntent(), PurchaseActivity.class);
        paywall.findViewById(R.id.continueTrialTv).performClick();
        Screens.idle(500);
        return (BottomNavBarActivity) screens.start(next("BottomNavBarActivity"));
    }

    /** A subscriber (paid through the test-side store) at the journey, who has seen the My Day explainer. */
    public static BottomNavBarActivity subscriber(Screens screens, String email) {
        Subscriber.signIn(email);
        StorageService.saveHasSeenMyDayDescription();
        return (BottomNavBarActivity) screens.follow(Screens.launcherIntent(), BottomNavBarActivity.class);
    }

    /** A trial user who has seen the My Day explainer and given a birth year. */
    public static BottomNavBarActivity settledTrialUser(Screens screens, String email) {
        BottomNavBarActivity journey = trialUser(screens, email);
        StorageService.saveHasSeenMyDayDescription();
        StorageService.saveBirthDate(1970);
        return journey;
    }

    /** Taps a bottom tab and returns the fragment the holder then shows. */
    public static Fragment tap(BottomNavBarActivity activity, int itemId) {
        activity.findViewById(itemId).performClick();
        Screens.idle(1500);
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    /** Taps My Day and then its start button; returns the exercise screen the app asks for. */
    public static Intent startTraining(BottomNavBarActivity activity) {
        tap(activity, R.id.navigation_my_day);
        activity.findViewById(R.id.my_day_welcome_next_button).performClick();
        return next("MyDayExerciseActivity");
    }

    /** The screen with that class name the app asked for since the last look; fails if none. */
    public static Intent next(String simpleName) {
        Intent intent = nextOrNull(simpleName);
        if (intent == null) {
            throw new AssertionError("not started: " + simpleName);
        }
        return intent;
    }

    /** The first screen with that class name the app asked for since the last look, or null. */
    public static Intent nextOrNull(String simpleName) {
        Intent found = null;
        for (Intent intent = Screens.nextStarted(); intent != null; intent = Screens.nextStarted()) {
            if (found == null && intent.getComponent() != null
                    && intent.getComponent().getShortClassName().endsWith("." + simpleName)) {
                found = intent;
            }
        }
        return found;
    }

    /** Records seconds of practice of the exercise, ended now, as the exercise screen saves it. */
    public static void practice(CoachingExerciseWrapper exercise, int seconds) {
        // whole seconds, as the practice sessions are stored
        LocalDateTime end = LocalDateTime.now().withNano(0);
        LocalDateTime start = end.minusSeconds(seconds);
        if (DataRepository.getTrainingSessionCutOffTime().isAfter(start)) {
            // the workout began before this practice
            DataRepository.setTrainingSessionCutOffTime(start);
        }
        new MyDayViewModel().createPracticeSession(exercise.getExercise().getTitle(),
                exercise.getExercise().getUid(), exercise.getExercise().getNumber(), start, end, DataRepository.isExtraMile());
    }

    /** The database value under users/&lt;signed-in uid&gt;/path, or a snapshot that doesn't exist. */
    public static DataSnapshot userData(String path) {
        return SignIn.remote("users/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/" + path);
    }
}
