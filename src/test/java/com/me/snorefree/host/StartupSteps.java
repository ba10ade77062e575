package com.me.snorefree.host;

import com.revenuecat.purchases.PaidStore;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.auth.FirebaseUser;
import com.me.snorefree.application.SnorefreeApplication;
import com.me.snorefree.purchase.PurchaseStatusUpdateCompletionListener;
import com.me.snorefree.util.IapUtils;
import com.revenuecat.purchases.Purchases;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Moves the app's activities as Android does, so that the process lifecycle (ProcessLifecycleOwner)
 * follows: a new activity on top pauses the one below, which then stops, or ends when it is
 * finishing; Home stops the top one; coming back restarts it. Also waits for work the app runs on
 * background threads (HTTP, image loads).
 */
public class StartupSteps {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /**
     * ProcessLifecycleOwner is a process singleton, which Robolectric keeps from one test to the
     * next of a class: this drops the observers of earlier tests' applications and the activity
     * counts, as a new process starts without them.
     */
    public static void freshProcess() {
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        LifecycleRegistry registry = (LifecycleRegistry) owner.getLifecycle();
        List<LifecycleObserver> stale = new ArrayList<>();
        Iterable<Map.Entry<LifecycleObserver, Object>> observers = ReflectionHelpers.getField(registry, "mObserverMap");
        for (Map.Entry<LifecycleObserver, Object> observer : observers) {
            if (ReflectionHelpers.getField(observer.getKey(), "this$0") != SnorefreeApplication.instance) {
                stale.add(observer.getKey());
            }
        }
        for (LifecycleObserver observer : stale) {
            registry.removeObserver(observer);
        }
        ReflectionHelpers.setField(owner, "mStartedCounter", 0);
        ReflectionHelpers.setField(owner, "mResumedCounter", 0);
        ReflectionHelpers.setField(owner, "mPauseSent", true);
        ReflectionHelpers.setField(owner, "mStopSent", true);
    }

    /** Makes the signed-in user a subscriber (test code only): identified to purchases as sign-in does it, then paid. */
    public static void subscribe(FirebaseUser user) {
        IapUtils.identify(user, new PurchaseStatusUpdateCompletionListener());
        Screens.idle(200);
        PaidStore.grantProForTests("pro_annual");
    }

    /** The next activity the app asks to start, waiting up to 10 s (real time) for background work. */
    public static Intent awaitStarted() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Intent next = Screens.nextStarted();
            if (next != null) {
                return next;
            }
            Screens.idle(50);
            Thread.sleep(50);
        }
        return null;
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Starts the activity the intent names on top of the others and lets it settle. */
    public Activity start(Intent intent) {
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (below != null) {
            below.stop();
            if (below.get().isFinishing()) {
                below.destroy();
                stack.remove(below);
            }
        }
        Screens.idle(1500);
        return top();
    }

    /** Starts the intent, then each activity of this app that the app starts after it, until {@code until}. */
    public Activity follow(Intent intent, Class<?> until) throws InterruptedException {
        Activity current = start(intent);
        while (!until.isInstance(current)) {
            Intent next = awaitStarted();
            if (next == null || next.getComponent() == null
                    || !next.getComponent().getPackageName().equals(current.getPackageName())) {
                break;
            }
            current = start(next);
        }
        return current;
    }

    /** Home: the top activity pauses and stops, and the app stays in the background past ProcessLifecycleOwner's delay. */
    public void home() {
        stack.get(stack.size() - 1).pause().stop();
        Screens.idle(1000);
    }

    /** Back to the app: the top activity restarts and resumes. */
    public void returnToApp() {
        stack.get(stack.size() - 1).restart().resume();
        Screens.idle(1500);
    }
}
