/*
 * Tests the sync between local storage and the user's Firebase node under users/<uid>, which a
 * launcher start runs before it routes the unpaid user to the paywall. Each test signs up, writes
 * records locally or straight into the database, and then calls start again so the sync merges the
 * two sides. reinstall clears preferences, Realm and the user state to model a new install. The
 * cases are merging across a reinstall, delete and override marks, entries that lack fields, keys
 * in capitals, and epoch-second times read under a zone that has summer time.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.me.snorefree.PurchaseActivity;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.SignIn;
import com.me.snorefree.model.PracticeSession;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.service.UserService;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDateTime;

/** User data synced with the database, here across a reinstall and another device. */
@RunWith(RobolectricTestRunner.class)
public class DataSyncTest {

    @Test
    public void whatTheAppWroteComesBackMergedWithAnotherDevicesData() {
        // The uid is kept to build database paths; each test uses its own address, so each has its
        // own user node.
        String uid = SignIn.signUp("olga@mail.example", "secret1").getUid();
        start();
        // Local writes made after the first sync: the level, a difficulty of 4 for ex-010 and a
        // phone session; each must reach the database and come back after the reinstall.
        UserService.setLevel(2);
        StorageService.saveExerciseDifficulty(StorageService.getExercise("ex-010"), 4);
        StorageService.createPracticeSession("ps-phone", "", "ex-010", LocalDateTime.now().minusMinutes(3), LocalDateTime.now(), false);

        DatabaseReference user = FirebaseDatabase.getInstance().getReference("users").child(uid);
        // Records that only the database holds, written as another device would, for the second
        // sync to bring down.
        user.child("practiceSessions/ps-tablet").setValue(session("ex-004"));
        user.child("exercisesDifficulties/ex-004").setValue(3);
        user.child("seenJourneyDescription").setValue(true);
        // Only local data is wiped; the database keeps both the phone's uploads and the tablet's
        // records for the next start.
        reinstall();
        start();

        assertEquals(2, UserService.getLevel());
        assertEquals(Integer.valueOf(4), StorageService.getExercise("ex-010").getUserDifficultyLevel());
        assertEquals(Integer.valueOf(3), StorageService.getExercise("ex-004").getUserDifficultyLevel());
        assertTrue(StorageService.getHasSeenMyJourneyDescription());
        assertEquals("ex-010", local("ps-phone").getExerciseUID());
        assertEquals("ex-004", local("ps-tablet").getExerciseUID());
        // The tablet's session stays in the database after the merge, with its exercise unchanged.
        assertEquals("ex-004", SignIn.remote("users/" + uid + "/practiceSessions/ps-tablet/exerciseUID").getValue(String.class));
    }

    @Test
    public void remoteDeleteAndOverrideMarksWinAndIncompleteEntriesAreSkipped() {
        String uid = SignIn.signUp("paul@mail.example", "secret1").getUid();
        start();
        StorageService.createPracticeSession("ps-kept", "", "ex-010", LocalDateTime.now().minusMinutes(3), LocalDateTime.now(), false);
        StorageService.createPracticeSession("ps-deleted", "", "ex-010", LocalDateTime.now().minusMinutes(3), LocalDateTime.now(), false);

        DatabaseReference sessions = FirebaseDatabase.getInstance().getReference("users").child(uid).child("practiceSessions");
        // A delete mark must remove the local session, and an override mark must make the
        // database's fields replace the local ones; ps-broken has an exercise but no dates, so the
        // sync must skip it.
        sessions.child("ps-deleted/delete").setValue(true);
        sessions.child("ps-kept/exerciseUID").setValue("ex-004");
        sessions.child("ps-kept/override").setValue(true);
        sessions.child("ps-broken/exerciseUID").setValue("ex-004");
        start();

        assertEquals("ex-004", local("ps-kept").getExerciseUID());
        assertEquals(null, local("ps-deleted"));
        assertEquals(null, local("ps-broken"));
        String remote = "users/" + uid + "/practiceSessions/";
        // The marks stay in the database after they are applied, and the incomplete entry is not
        // given a startDate.
        assertTrue(SignIn.remote(remote + "ps-kept/override").getValue(Boolean.class));
        assertTrue(SignIn.remote(remote + "ps-deleted/delete").getValue(Boolean.class));
        assertFalse(SignIn.remote(remote + "ps-broken/startDate").exists());
    }

    @Test
    public void keysWrittenInCapitalsKeepTheirNodesAndMarks() {
        String uid = SignIn.signUp("rita@mail.example", "secret1").getUid();
        DatabaseReference user = FirebaseDatabase.getInstance().getReference("users").child(uid);
        // The session must come down under its capitalised key, and no lower-case copy may appear
        // in the database.
        user.child("practiceSessions/PS-TABLET").setValue(session("ex-004"));
        user.child("workoutEvents/EV-GONE").setValue(workout(1768471200));
        user.child("workoutEvents/EV-FIXED").setValue(workout(1768471200));
        user.child("workoutEvents/EV-FIXED/override").setValue(true);
        Map<String, Object> levelUp = new HashMap<>();
        // The level-up entry gets 1 for each listed field, plus a timestamp and an override mark,
        // so the mark is checked on an otherwise complete entry.
        for (String key : new String[]{"averageDifficultyRating", "completionRate", "exercisesTrained", "level", "totalDays", "totalTrainedTime", "workingDays"}) {
            levelUp.put(key, 1);
        }
        levelUp.put("timestamp", 1768471200);
        levelUp.put("override", true);
        user.child("levelUpEvents/LV-FIXED").setValue(levelUp);
        start();
        // The workout count after the first sync is the baseline; the delete mark added next must
        // take exactly one event away on the second start.
        int events = StorageService.getWorkoutEvents().size();
        user.child("workoutEvents/EV-GONE/delete").setValue(true);
        start();

        assertEquals("ex-004", local("PS-TABLET").getExerciseUID());
        assertFalse(SignIn.remote("users/" + uid + "/practiceSessions/ps-tablet").exists());
        assertEquals(events - 1, StorageService.getWorkoutEvents().size());
        // Override marks on capitalised keys survive the sync in the database.
        assertTrue(SignIn.remote("users/" + uid + "/workoutEvents/EV-FIXED/override").getValue(Boolean.class));
        assertTrue(SignIn.remote("users/" + uid + "/levelUpEvents/LV-FIXED/override").getValue(Boolean.class));
    }

    @Test
    public void timesWrittenInSummerAndWinterStayPutOnADeviceOutsideUtc() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is process-wide, so it is switched to a zone with summer time here and
        // restored in finally to keep it out of later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            String uid = SignIn.signUp("hans@mail.example", "secret1").getUid();
            DatabaseReference user = FirebaseDatabase.getInstance().getReference("users").child(uid);
            // 2026-01-15 and 2026-07-15, 10:00 UTC: one of them has another offset than today
            for (double start : new double[]{1768471200, 1784109600}) {
                // A two-minute session and a workout at each epoch second, keyed by that whole
                // second so each can be read back.
                Map<String, Object> session = session("ex-004");
                session.put("startDate", start);
                session.put("endDate", start + 120);
                user.child("practiceSessions/ps-" + (long) start).setValue(session);
                user.child("workoutEvents/ev-" + (long) start).setValue(workout(start));
            }
            // After the sync has read and rewritten them, the stored seconds must match exactly
            // (delta 0), so any conversion has to use each instant's own offset and not today's.
            start();

            for (double start : new double[]{1768471200, 1784109600}) {
                String remote = "users/" + uid + "/";
                assertEquals(start, SignIn.remote(remote + "practiceSessions/ps-" + (long) start + "/startDate").getValue(Double.class), 0);
                assertEquals(start, SignIn.remote(remote + "workoutEvents/ev-" + (long) start + "/timestamp").getValue(Double.class), 0);
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Starts the app from the launcher, which syncs a signed-in user's data before it routes on. */
    private static void start() {
        new Screens().start(Screens.launcherIntent());
        // Idling lets the sync's database callbacks finish; the assert checks that routing reached
        // the paywall, which comes after the sync.
        Screens.idle(500);
        assertNotNull(SignIn.started(PurchaseActivity.class));
    }

    /** What a new install of the app holds: none of the user's local data. */
    private static void reinstall() {
        StorageService.deleteAllSharedPreferences();
        StorageService.removeDataFromRealm();
        UserService.clearUser();
    }

    /** A practice session as the database holds it, written by another device an hour ago. */
    private static Map<String, Object> session(String exerciseUid) {
        // Times are fractional epoch seconds; the session lasts 120 seconds and ended 3600 seconds
        // before now.
        double end = System.currentTimeMillis() / 1000.0 - 3600;
        Map<String, Object> session = new HashMap<>();
        session.put("startDate", end - 120);
        session.put("endDate", end);
        session.put("isExtra", false);
        session.put("exerciseUID", exerciseUid);
        return session;
    }

    /** A workout event as the database holds it, at the given epoch second. */
    private static Map<String, Object> workout(double timestamp) {
        Map<String, Object> event = new HashMap<>();
        event.put("timestamp", timestamp);
        event.put("goodieUID", "good-071");
        event.put("targetTime", 120);
        return event;
    }

    /**
     * A linear search of the local sessions by uid that returns null when none matches, which the
     * delete and skip checks rely on.
     */
    private static PracticeSession local(String uid) {
        for (PracticeSession session : StorageService.getPracticeSessions()) {
            if (uid.equals(session.getUid())) {
                return session;
            }
        }
        return null;
    }
}
