/*
 * Keeps a signed-in user's training data in step between the Firebase Realtime Database node
 * users/<uid> and local storage. syncUserData reads that node once, applies each remote section
 * locally, then writes local state back; the other save and sync methods push single values as
 * they change. Remote practice sessions and events flagged override or delete are recorded in
 * shared id lists held by DataRepository, and each later upload of sessions and events checks
 * those lists, so such entries are not written back from this device. Delete-flagged sessions and
 * events are also removed from the local Realm store.
 */
package com.me.snorefree.service;

import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.me.snorefree.coachingModels.Exercise;
import com.me.snorefree.model.Event;
import com.me.snorefree.model.PracticeSession;
import com.me.snorefree.repository.DataRepository;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;

import static com.me.snorefree.util.Util.getRemainderFromDoubleAsInt;
import static com.me.snorefree.util.Util.transformDateToMillisDouble;

/**
 * Holds no fields of its own; the state it reads and changes lives in DataRepository,
 * StorageService and UserService, and every member is static.
 */
public class FirebaseSyncService {
    /**
     * Reads the user's node once with a single-value listener; the work runs later in the
     * callback, so this method returns before anything is synced. Downloads run before uploads
     * because the downloads fill the override and delete lists that the uploads consult; uploading
     * first would push back entries the server has flagged.
     */
    public static void syncUserData(String firebaseUserId) {

        final DatabaseReference userReference = FirebaseDatabase.getInstance().getReference("users").child(firebaseUserId);
        userReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                // Level details and personal data are applied whether or not the next-day
                // simulation has been used.
                syncUserLevelDetails(snapshot);
                syncPersonalData(snapshot);

                // While the next-day simulation flag is set, practice sessions and events are
                // neither read nor written; the download of exercise difficulties still runs.
                if (!StorageService.hasUsedNextDaySimulation()) {
                    // Practice sessions must come before workout events, because
                    // syncPracticeSessions fills the practice-session delete list that
                    // buildWorkoutEvent uses to drop linked session ids.
                    syncPracticeSessions(snapshot);
                }

                // Difficulties are read from the server regardless of the flag, but uploading them
                // back sits inside the gated block below.
                syncExerciseDifficulty(snapshot);

                if (!StorageService.hasUsedNextDaySimulation()) {
                    syncWorkoutEvents(snapshot);
                    syncLevelUpEvents(snapshot);
                }

                // uploadPersonalData takes no reference and resolves the node from the current
                // auth user itself, so it writes nothing when no user is signed in.
                uploadUserLevelDetails(userReference);
                uploadPersonalData();

                if (!StorageService.hasUsedNextDaySimulation()) {
                    uploadPracticeSessions(userReference);
                    uploadExerciseDifficulties(userReference);
                    uploadWorkoutEvents(userReference);
                    uploadLevelUpEvents(userReference);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled read only logs the message; nothing is downloaded or uploaded and
                // there is no retry.
                Log.d("FirebaseSyncActivity", error.getMessage());
            }
        });
    }

    /**
     * Turns the workoutEvents children into local Event objects of type 1. Each valid child is
     * checked for override and delete flags; an id is added to a list at most once and always
     * lowercased, so comparisons elsewhere can lowercase and match. Children on the delete list
     * are not built, and stored events whose uid matches a delete id are removed before the
     * remaining events are saved.
     */
    public static void syncWorkoutEvents(DataSnapshot snapshot) {
        // Nothing happens when the node is empty or has no workoutEvents child; no list is changed
        // then.
        if (snapshot.hasChildren() && snapshot.hasChild("workoutEvents")) {
            List<Event> firebaseEvents = new ArrayList<>();
            for (DataSnapshot uniqueKeySnapshot : snapshot.child("workoutEvents").getChildren()) {
                if (isWorkoutEventValid(uniqueKeySnapshot)) {
                    // An absent, null or false override leaves the id off the list. An override id
                    // is still downloaded unless it is also deleted, but every workout-event
                    // upload skips it.
                    if (uniqueKeySnapshot.hasChild("override") && uniqueKeySnapshot.child("override").getValue(Boolean.class) != null && uniqueKeySnapshot.child("override").getValue(Boolean.class).equals(true) && !DataRepository.getWorkoutEventsOverrideIds().contains(uniqueKeySnapshot.getKey().toLowerCase()))
                        DataRepository.getWorkoutEventsOverrideIds().add(uniqueKeySnapshot.getKey().toLowerCase());
                    // A true delete flag only adds the id to the list; the id is then skipped here
                    // and in every workout-event upload.
                    if (uniqueKeySnapshot.hasChild("delete") && uniqueKeySnapshot.child("delete").getValue(Boolean.class) != null && uniqueKeySnapshot.child("delete").getValue(Boolean.class).equals(true) && !DataRepository.getWorkoutEventsDeleteIds().contains(uniqueKeySnapshot.getKey().toLowerCase()))
                        DataRepository.getWorkoutEventsDeleteIds().add(uniqueKeySnapshot.getKey().toLowerCase());
                    // The test uses the whole delete list rather than this child's flag, so any id
                    // already on the list is dropped too.
                    if (!DataRepository.getWorkoutEventsDeleteIds().contains(uniqueKeySnapshot.getKey().toLowerCase()))
                        firebaseEvents.add(buildWorkoutEvent(uniqueKeySnapshot));
                }
            }
            // Deletion runs in its own transaction on the default Realm instance, before the new
            // events are handed to StorageService.
            if (DataRepository.getWorkoutEventsDeleteIds().size() > 0)
                Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Case.INSENSITIVE lets the lowercased list match stored uids in any case,
                        // so a stored uid AbC is found by abc. The query has no type filter, so
                        // any stored Event with a listed uid is removed.
                        RealmResults<Event> eventsToDelete = realm.where(Event.class).in("uid", DataRepository.getWorkoutEventsDeleteIds().toArray(new String[0]), Case.INSENSITIVE).findAll();
                        eventsToDelete.deleteAllFromRealm();
                    }
                });
            // An empty list skips the save call entirely.
            if (firebaseEvents.size() > 0)
                saveFirebaseWorkoutEvents(firebaseEvents);
        }
    }

    /**
     * Requires a key and non-null timestamp, goodieUID and targetTime, the children
     * buildWorkoutEvent reads without null checks. Every getValue call runs even after a failed
     * test, because each new test sits on the left of the && and result is only checked on the
     * right.
     */
    private static boolean isWorkoutEventValid(DataSnapshot uniqueKeySnapshot) {
        boolean result = true;
        result = result && uniqueKeySnapshot.getKey() != null;
        result = uniqueKeySnapshot.child("timestamp").getValue(Double.class) != null && result;
        result = uniqueKeySnapshot.child("goodieUID").getValue(String.class) != null && result;
        result = uniqueKeySnapshot.child("targetTime").getValue(Integer.class) != null && result;
        return result;
    }

    public static void saveFirebaseWorkoutEvents(List<Event> events) {
        StorageService.saveFirebaseWorkoutEvents(events);
    }

    /**
     * Builds a workout Event of type 1 keyed by the child's key as written, resolving its goodie
     * and linked practice sessions from local storage.
     */
    public static Event buildWorkoutEvent(DataSnapshot uniqueKeySnapshot) {
        Event event = new Event();
        event.setUid(uniqueKeySnapshot.getKey());
        event.setType(1);
        Double timestamp = uniqueKeySnapshot.child("timestamp").getValue(Double.class);
        // The stored double is taken as seconds since the epoch in UTC: longValue truncates it to
        // whole seconds and the double is also passed through getRemainderFromDoubleAsInt as the
        // nano-of-second argument. A stored 125.0, for example, gives 125 whole seconds, two
        // minutes five seconds after the epoch.
        event.setTimestamp(LocalDateTime.ofEpochSecond(timestamp.longValue(), getRemainderFromDoubleAsInt(uniqueKeySnapshot.child("timestamp").getValue(Double.class)), ZoneOffset.UTC));
        // The goodie is resolved from local storage by goodieUID rather than kept as a bare id, so
        // the matching goodie must already be stored.
        event.setGoodie(StorageService.getGoodie(uniqueKeySnapshot.child("goodieUID").getValue(String.class)));
        List<String> practiceSessionsIDs = new ArrayList<>();
        // Session ids are lowercased to check them against the delete list, and ids on that list
        // are dropped. A missing practiceSessionIDs child yields no ids.
        for (DataSnapshot practiceSessionSnapshot : uniqueKeySnapshot.child("practiceSessionIDs").getChildren()) {
            if (practiceSessionSnapshot.getValue(String.class) != null && practiceSessionSnapshot.getValue(String.class).toLowerCase() != null)
                if (!DataRepository.getPracticeSessionDeleteIds().contains(practiceSessionSnapshot.getValue(String.class).toLowerCase()))
                    practiceSessionsIDs.add(practiceSessionSnapshot.getValue(String.class));
        }
        // When the child list was empty or every id was dropped, setPracticeSessions is not called
        // and the event keeps the list a new Event starts with.
        if (practiceSessionsIDs.size() > 0)
            event.setPracticeSessions(StorageService.getPracticeSessions(practiceSessionsIDs));
        event.setTargetTime(uniqueKeySnapshot.child("targetTime").getValue(Integer.class));
        return event;
    }

    /**
     * Follows the same steps as syncWorkoutEvents for the levelUpEvents node, using the level-up
     * override and delete lists and building events of type 0.
     */
    public static void syncLevelUpEvents(DataSnapshot snapshot) {
        if (snapshot.hasChildren() && snapshot.hasChild("levelUpEvents")) {
            List<Event> firebaseEvents = new ArrayList<>();
            for (DataSnapshot uniqueKeySnapshot : snapshot.child("levelUpEvents").getChildren()) {
                if (isLevelUpEventValid(uniqueKeySnapshot)) {
                    // Same rule as for workout events: only a present, non-null, true override
                    // adds the lowercased key, once.
                    if (uniqueKeySnapshot.hasChild("override") && uniqueKeySnapshot.child("override").getValue(Boolean.class) != null && uniqueKeySnapshot.child("override").getValue(Boolean.class).equals(true) && !DataRepository.getLevelupEventsOverrideIds().contains(uniqueKeySnapshot.getKey().toLowerCase()))
                        DataRepository.getLevelupEventsOverrideIds().add(uniqueKeySnapshot.getKey().toLowerCase());
                    if (uniqueKeySnapshot.hasChild("delete") && uniqueKeySnapshot.child("delete").getValue(Boolean.class) != null && uniqueKeySnapshot.child("delete").getValue(Boolean.class).equals(true) && !DataRepository.getLevelupEventsDeleteIds().contains(uniqueKeySnapshot.getKey().toLowerCase()))
                        DataRepository.getLevelupEventsDeleteIds().add(uniqueKeySnapshot.getKey().toLowerCase());
                    // Ids on the level-up delete list are neither built nor, in the uploads,
                    // written back.
                    if (!DataRepository.getLevelupEventsDeleteIds().contains(uniqueKeySnapshot.getKey().toLowerCase()))
                        firebaseEvents.add(buildLevelUpEvent(uniqueKeySnapshot));
                }
            }
            // Matching stored events are removed case-insensitively by uid; as with workout events
            // the query does not filter on type.
            if (DataRepository.getLevelupEventsDeleteIds().size() > 0)
                Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        RealmResults<Event> eventsToDelete = realm.where(Event.class).in("uid", DataRepository.getLevelupEventsDeleteIds().toArray(new String[0]), Case.INSENSITIVE).findAll();
                        eventsToDelete.deleteAllFromRealm();
                    }
                });
            if (firebaseEvents.size() > 0)
                saveFirebaseLevelUpEvents(firebaseEvents);
        }
    }

    /**
     * Requires a key and all eight children that buildLevelUpEvent unboxes, so the build can read
     * them without null checks; as in the other checks, every getValue runs even after a failed
     * test.
     */
    private static boolean isLevelUpEventValid(DataSnapshot uniqueKeySnapshot) {
        boolean result = true;
        result = result && uniqueKeySnapshot.getKey() != null;
        result = uniqueKeySnapshot.child("averageDifficultyRating").getValue(Float.class) != null && result;
        result = uniqueKeySnapshot.child("completionRate").getValue(Float.class) != null && result;
        result = uniqueKeySnapshot.child("exercisesTrained").getValue(Integer.class) != null && result;
        result = uniqueKeySnapshot.child("level").getValue(Integer.class) != null && result;
        result = uniqueKeySnapshot.child("totalDays").getValue(Integer.class) != null && result;
        result = uniqueKeySnapshot.child("totalTrainedTime").getValue(Integer.class) != null && result;
        result = uniqueKeySnapshot.child("workingDays").getValue(Integer.class) != null && result;
        result = uniqueKeySnapshot.child("timestamp").getValue(Integer.class) != null && result;
        return result;
    }

    /**
     * Type 0 marks a level-up event, against type 1 for workouts. Server names differ from the
     * setters: averageDifficultyRating feeds averageDifficulty, exercisesTrained feeds
     * totalExercisesDone, and totalTrainedTime feeds totalTrainingTime; the uploads write them
     * back under the server names.
     */
    public static Event buildLevelUpEvent(DataSnapshot uniqueKeySnapshot) {
        Event levelUpEvent = new Event();
        levelUpEvent.setUid(uniqueKeySnapshot.getKey());
        levelUpEvent.setType(0);
        levelUpEvent.setAverageDifficulty(uniqueKeySnapshot.child("averageDifficultyRating").getValue(Float.class));
        levelUpEvent.setCompletionRate(uniqueKeySnapshot.child("completionRate").getValue(Float.class));
        levelUpEvent.setTotalExercisesDone(uniqueKeySnapshot.child("exercisesTrained").getValue(Integer.class));
        levelUpEvent.setLevel(uniqueKeySnapshot.child("level").getValue(Integer.class));
        levelUpEvent.setTotalDays(uniqueKeySnapshot.child("totalDays").getValue(Integer.class));
        Double trainingTime = uniqueKeySnapshot.child("totalTrainedTime").getValue(Double.class);
        // longValue truncates toward zero, so a stored 3600.9 becomes 3600.
        levelUpEvent.setTotalTrainingTime(trainingTime.longValue());
        levelUpEvent.setWorkingDays(uniqueKeySnapshot.child("workingDays").getValue(Integer.class));
        Double timestamp = uniqueKeySnapshot.child("timestamp").getValue(Double.class);
        // Same seconds-plus-remainder decoding in UTC as buildWorkoutEvent.
        levelUpEvent.setTimestamp(LocalDateTime.ofEpochSecond(timestamp.longValue(), getRemainderFromDoubleAsInt(uniqueKeySnapshot.child("timestamp").getValue(Double.class)), ZoneOffset.UTC));
        return levelUpEvent;
    }

    public static void saveFirebaseLevelUpEvents(List<Event> eventList) {
        StorageService.saveFirebaseLevelUpEvents(eventList);
    }

    /**
     * Collects the exercisesDifficulties children into a map from exercise uid, case kept as
     * written, to integer rating, and hands it to StorageService in one call. Entries whose value
     * reads as null are skipped, and an empty map makes no call at all. No override or delete list
     * applies to difficulties.
     */
    public static void syncExerciseDifficulty(DataSnapshot snapshot) {
        if (snapshot.hasChildren() && snapshot.hasChild("exercisesDifficulties")) {
            Map<String, Integer> difficultyValues = new HashMap<>();
            for (DataSnapshot uniqueKeySnapshot : snapshot.child("exercisesDifficulties").getChildren()) {
                if (uniqueKeySnapshot.getKey() != null && uniqueKeySnapshot.getValue(Integer.class) != null) {
                    String itemKey = uniqueKeySnapshot.getKey();
                    Integer itemValue = uniqueKeySnapshot.getValue(Integer.class);
                    difficultyValues.put(itemKey, itemValue);
                }
            }
            if (difficultyValues.size() > 0)
                StorageService.updateExerciseDifficulties(difficultyValues);
        }
    }

    /**
     * Same override and delete handling as syncWorkoutEvents, against the practice-session lists.
     * Its delete list is also read by buildWorkoutEvent and by the workout-event uploads, which
     * drop listed session ids from an event's list of linked sessions.
     */
    public static void syncPracticeSessions(DataSnapshot snapshot) {
        if (snapshot.hasChildren() && snapshot.hasChild("practiceSessions")) {
            List<PracticeSession> firebasePracticeSessions = new ArrayList<>();
            for (DataSnapshot uniqueKeySnapshot : snapshot.child("practiceSessions").getChildren()) {
                if (isPracticeSessionValid(uniqueKeySnapshot)) {
                    // Only a present, non-null, true override adds the lowercased key, and only
                    // once.
                    if (uniqueKeySnapshot.hasChild("override") && uniqueKeySnapshot.child("override").getValue(Boolean.class) != null && uniqueKeySnapshot.child("override").getValue(Boolean.class).equals(true) && !DataRepository.getPracticeSessionOverrideIds().contains(uniqueKeySnapshot.getKey().toLowerCase()))
                        DataRepository.getPracticeSessionOverrideIds().add(uniqueKeySnapshot.getKey().toLowerCase());
                    if (uniqueKeySnapshot.hasChild("delete") && uniqueKeySnapshot.child("delete").getValue(Boolean.class) != null && uniqueKeySnapshot.child("delete").getValue(Boolean.class).equals(true) && !DataRepository.getPracticeSessionDeleteIds().contains(uniqueKeySnapshot.getKey().toLowerCase()))
                        DataRepository.getPracticeSessionDeleteIds().add(uniqueKeySnapshot.getKey().toLowerCase());
                    if (!DataRepository.getPracticeSessionDeleteIds().contains(uniqueKeySnapshot.getKey().toLowerCase()))
                        firebasePracticeSessions.add(buildPracticeSession(uniqueKeySnapshot));
                }
            }
            // Runs before the save below, so a deleted session is gone from Realm before the fresh
            // sessions are stored.
            if (DataRepository.getPracticeSessionDeleteIds().size() > 0)
                Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Case-insensitive match of stored session uids against the lowercased
                        // delete list.
                        RealmResults<PracticeSession> sessionsToDelete = realm.where(PracticeSession.class).in("uid", DataRepository.getPracticeSessionDeleteIds().toArray(new String[0]), Case.INSENSITIVE).findAll();
                        sessionsToDelete.deleteAllFromRealm();
                    }
                });
            if (firebasePracticeSessions.size() > 0)
                saveFirebasePracticeSessions(firebasePracticeSessions);
        }
    }

    /**
     * Checks exactly the children buildPracticeSession unboxes or looks up: key, startDate,
     * endDate, isExtra and exerciseUID. Every getValue still runs after a failed test.
     */
    public static boolean isPracticeSessionValid(DataSnapshot uniqueKeySnapshot) {
        boolean result = true;
        result = result && uniqueKeySnapshot.getKey() != null;
        result = uniqueKeySnapshot.child("startDate").getValue(Double.class) != null && result;
        result = uniqueKeySnapshot.child("endDate").getValue(Double.class) != null && result;
        result = uniqueKeySnapshot.child("isExtra").getValue(Boolean.class) != null && result;
        result = uniqueKeySnapshot.child("exerciseUID").getValue(String.class) != null && result;
        return result;
    }

    public static void saveFirebasePracticeSessions(List<PracticeSession> practiceSessions) {
        StorageService.saveFirebasePracticeSessions(practiceSessions);
    }

    /**
     * Builds a local session from a server child; both dates use the seconds-plus-remainder
     * decoding in UTC, and the exercise title and number are copied from the locally stored
     * exercise with that uid.
     */
    public static PracticeSession buildPracticeSession(DataSnapshot uniqueKeySnapshot) {
        PracticeSession firebasePracticeSession = new PracticeSession();
        // Kept as the key is written, so an upload writes to the same node. The override and delete
        // lists hold lowercased keys.
        firebasePracticeSession.setUid(uniqueKeySnapshot.getKey());

        Double startDateValue = uniqueKeySnapshot.child("startDate").getValue(Double.class);
        firebasePracticeSession.setStartDate(LocalDateTime.ofEpochSecond(startDateValue.longValue(), getRemainderFromDoubleAsInt(uniqueKeySnapshot.child("startDate").getValue(Double.class)), ZoneOffset.UTC));

        Double endDateValue = uniqueKeySnapshot.child("endDate").getValue(Double.class);
        firebasePracticeSession.setEndDate(LocalDateTime.ofEpochSecond(endDateValue.longValue(), getRemainderFromDoubleAsInt(uniqueKeySnapshot.child("endDate").getValue(Double.class)), ZoneOffset.UTC));

        // The timestamp is the end date shifted back by the device's current UTC offset: an end of
        // 10:00 with offset +02:00, which is 7200 seconds, gives 08:00. The offset is the one in
        // force now, not at the session's date.
        firebasePracticeSession.setTimestamp(firebasePracticeSession.getEndDate().minusSeconds(OffsetDateTime.now().getOffset().getTotalSeconds()));
        firebasePracticeSession.setExtra(uniqueKeySnapshot.child("isExtra").getValue(Boolean.class));

        // The exercise must be stored locally, since its title and number are read straight away.
        Exercise exercise = StorageService.getExercise(uniqueKeySnapshot.child("exerciseUID").getValue(String.class));
        firebasePracticeSession.setExerciseUID(uniqueKeySnapshot.child("exerciseUID").getValue(String.class));
        firebasePracticeSession.setExerciseTitle(exercise.getTitle());
        firebasePracticeSession.setExerciseNumber(exercise.getNumber());

        return firebasePracticeSession;
    }

    /**
     * Only presence is tested for the two description flags, so a child with any value, even
     * false, marks that description as seen locally. yearOfBirth is read as a Long and narrowed to
     * int before saving.
     */
    public static void syncPersonalData(DataSnapshot snapshot) {
        if (snapshot.hasChildren()) {
            if (snapshot.hasChild("seenJourneyDescription")) {
                StorageService.saveHasSeenMyJourneyDescription();
            }
            if (snapshot.hasChild("seenMyDayDescription")) {
                StorageService.saveHasSeenMyDayDescription();
            }
            if (snapshot.hasChild("yearOfBirth")) {
                StorageService.saveBirthDate(snapshot.child("yearOfBirth").getValue(Long.class).intValue());
            }
        }
    }

    /**
     * currentLevel is written on every call; the level start date only when set, and the max level
     * and its start date only when the max level is above zero, so a zero max never reaches the
     * server. Dates are converted with the device's current offset, the same offset
     * syncUserLevelDetails uses to read them back.
     */
    public static void uploadUserLevelDetails(DatabaseReference userRef) {
        userRef.child("currentLevel").setValue(UserService.getLevel());
        if (UserService.getLevelStartDate() != null) {
            userRef.child("currentLevelStartDate").setValue(transformDateToMillisDouble(UserService.getLevelStartDate().toInstant(OffsetDateTime.now().getOffset()).toEpochMilli()));
        }
        if (StorageService.getMaxLevelReached() > 0) {
            userRef.child("maxLevelReached").setValue(StorageService.getMaxLevelReached());
        }
        if (StorageService.getMaxLevelReachedStartDate() != null && StorageService.getMaxLevelReached() > 0) {
            userRef.child("maxLevelReachedStartDate").setValue(transformDateToMillisDouble(StorageService.getMaxLevelReachedStartDate().toInstant(OffsetDateTime.now().getOffset()).toEpochMilli()));
        }
    }

    /**
     * Writes only keys present in shared preferences, so a value never stored on this device
     * leaves the server's copy as it is.
     */
    public static void uploadPersonalData() {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            final DatabaseReference personalDetailsRef = FirebaseDatabase.getInstance().getReference("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
            if (StorageService.isPresentInSharedPrefs("seenJourneyDescription")) {
                personalDetailsRef.child("seenJourneyDescription").setValue(StorageService.getHasSeenMyJourneyDescription());
            }
            if (StorageService.isPresentInSharedPrefs("seenMyDayDescription")) {
                personalDetailsRef.child("seenMyDayDescription").setValue(StorageService.getHasSeenMyDayDescription());
            }
            if (StorageService.isPresentInSharedPrefs("yearOfBirth")) {
                personalDetailsRef.child("yearOfBirth").setValue(StorageService.getBirthDate());
            }
        }
    }

    /**
     * Writes each stored session that passes the checks below, one setValue per field under the
     * session's uid.
     */
    public static void uploadPracticeSessions(DatabaseReference userRef) {
        DatabaseReference practiceSessionsRef = userRef.child("practiceSessions");
        List<PracticeSession> sessions = StorageService.getPracticeSessions();
        for (PracticeSession practiceSession : sessions) {
            // The lists hold lowercased keys, so uids are lowercased to check them. Sessions
            // missing a uid, either date or the exercise uid are not uploaded.
            if (practiceSession.getUid() != null && practiceSession.getEndDate() != null && practiceSession.getExerciseUID() != null && practiceSession.getStartDate() != null && !DataRepository.getPracticeSessionOverrideIds().contains(practiceSession.getUid().toLowerCase()) && !DataRepository.getPracticeSessionDeleteIds().contains(practiceSession.getUid().toLowerCase())) {
                // The node is first set to the bare uid string, which replaces everything at that
                // path, and the child writes that follow turn it back into an object; reversing
                // the order would wipe the fields just written. Any other child of the node is
                // dropped by this first write.
                practiceSessionsRef.child(practiceSession.getUid()).setValue(practiceSession.getUid());
                // Dates are placed in the system default zone, turned into epoch milliseconds and
                // passed through transformDateToMillisDouble before writing; startDate below is
                // handled the same way.
                practiceSessionsRef.child(practiceSession.getUid()).child("endDate").setValue(transformDateToMillisDouble(practiceSession.getEndDate().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
                practiceSessionsRef.child(practiceSession.getUid()).child("exerciseUID").setValue(practiceSession.getExerciseUID());
                practiceSessionsRef.child(practiceSession.getUid()).child("isExtra").setValue(practiceSession.isExtra());
                practiceSessionsRef.child(practiceSession.getUid()).child("startDate").setValue(transformDateToMillisDouble(practiceSession.getStartDate().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
            }
        }
    }

    /**
     * Same skip rules and node-first write order as uploadPracticeSessions, using the
     * workout-event lists. goodieUID is written only when the event has a goodie, so an event
     * without one keeps no goodieUID child after the node write.
     */
    public static void uploadWorkoutEvents(DatabaseReference userRef) {
        DatabaseReference workoutEventsRef = userRef.child("workoutEvents");
        List<Event> workoutEvents = StorageService.getWorkoutEvents();
        for (Event workoutEvent : workoutEvents) {
            if (workoutEvent.getUid() != null && !DataRepository.getWorkoutEventsOverrideIds().contains(workoutEvent.getUid().toLowerCase()) && !DataRepository.getWorkoutEventsDeleteIds().contains(workoutEvent.getUid().toLowerCase())) {
                workoutEventsRef.child(workoutEvent.getUid()).setValue(workoutEvent.getUid());
                if (workoutEvent.getGoodie() != null) {
                    workoutEventsRef.child(workoutEvent.getUid()).child("goodieUID").setValue(workoutEvent.getGoodie().getUid());
                }
                // Linked session ids are filtered through the practice-session override and delete
                // lists, so ids on either list are left out of the uploaded event.
                List<String> practiceSessionsIDs = new ArrayList<>();
                List<PracticeSession> practiceSessions = workoutEvent.getPracticeSessions();
                for (PracticeSession practiceSession : practiceSessions) {
                    if (practiceSession.getUid() != null && !DataRepository.getPracticeSessionOverrideIds().contains(practiceSession.getUid().toLowerCase()) && !DataRepository.getPracticeSessionDeleteIds().contains(practiceSession.getUid().toLowerCase())) {
                        practiceSessionsIDs.add(practiceSession.getUid());
                    }
                }
                // The filtered list is written as a whole, replacing the stored list under
                // practiceSessionIDs.
                workoutEventsRef.child(workoutEvent.getUid()).child("practiceSessionIDs").setValue(practiceSessionsIDs);
                workoutEventsRef.child(workoutEvent.getUid()).child("targetTime").setValue(workoutEvent.getTargetTime());
                // The timestamp goes through the system default zone to epoch milliseconds, then
                // transformDateToMillisDouble.
                workoutEventsRef.child(workoutEvent.getUid()).child("timestamp").setValue(transformDateToMillisDouble(workoutEvent.getTimestamp().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
            }
        }
    }

    /**
     * Writes each stored level-up event with a uid on neither level-up list, node first and then
     * its eight fields under the server names that buildLevelUpEvent reads.
     */
    public static void uploadLevelUpEvents(DatabaseReference userRef) {
        DatabaseReference eventsRef = userRef.child("levelUpEvents");
        List<Event> eventList = StorageService.getLevelUpEvents();
        for (Event levelUpEvent : eventList) {
            if (levelUpEvent.getUid() != null && !DataRepository.getLevelupEventsOverrideIds().contains(levelUpEvent.getUid().toLowerCase()) && !DataRepository.getLevelupEventsDeleteIds().contains(levelUpEvent.getUid().toLowerCase())) {
                eventsRef.child(levelUpEvent.getUid()).setValue(levelUpEvent.getUid());
                eventsRef.child(levelUpEvent.getUid()).child("averageDifficultyRating").setValue(levelUpEvent.getAverageDifficulty());
                eventsRef.child(levelUpEvent.getUid()).child("completionRate").setValue(levelUpEvent.getCompletionRate());
                eventsRef.child(levelUpEvent.getUid()).child("exercisesTrained").setValue(levelUpEvent.getTotalExercisesDone());
                eventsRef.child(levelUpEvent.getUid()).child("level").setValue(levelUpEvent.getLevel());
                eventsRef.child(levelUpEvent.getUid()).child("totalDays").setValue(levelUpEvent.getTotalDays());
                eventsRef.child(levelUpEvent.getUid()).child("totalTrainedTime").setValue(levelUpEvent.getTotalTrainingTime());
                eventsRef.child(levelUpEvent.getUid()).child("workingDays").setValue(levelUpEvent.getWorkingDays());
                eventsRef.child(levelUpEvent.getUid()).child("timestamp").setValue(transformDateToMillisDouble(levelUpEvent.getTimestamp().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
            }
        }
    }

    /**
     * Writes a rating for each exercise that has one, keyed by exercise uid; exercises without a
     * rating write nothing, so any server rating for them stays. Unlike sessions and events, no
     * override or delete list is checked.
     */
    public static void uploadExerciseDifficulties(DatabaseReference userRef) {
        DatabaseReference difficultiesRef = userRef.child("exercisesDifficulties");
        List<Exercise> exercises = StorageService.getExercises().getValue();
        for (Exercise exercise : exercises) {
            if (exercise.getUserDifficultyLevel() != null) {
                difficultiesRef.child(exercise.getUid()).setValue(exercise.getUserDifficultyLevel());
            }
        }
    }

    /**
     * One write for one exercise when a user is signed in; nothing happens when signed out, and
     * the next-day simulation flag is not checked.
     */
    public static void saveExerciseDifficultyToFirebase(String exerciseId, Integer difficulty) {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            final DatabaseReference database = FirebaseDatabase.getInstance().getReference("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
            database.child("exercisesDifficulties").child(exerciseId).setValue(difficulty);
        }
    }

    /**
     * Single-session form of uploadPracticeSessions for the signed-in user, with the same list
     * checks and node-first write order. It tests the uid but not the dates, so the caller must
     * pass a session with both dates set.
     */
    public static void savePracticeSessionToFirebase(PracticeSession session) {
        if (FirebaseAuth.getInstance().getCurrentUser() != null && session.getUid() != null && !DataRepository.getPracticeSessionOverrideIds().contains(session.getUid().toLowerCase()) && !DataRepository.getPracticeSessionDeleteIds().contains(session.getUid().toLowerCase())) {
            final DatabaseReference database = FirebaseDatabase.getInstance().getReference("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("practiceSessions");
            database.child(session.getUid()).setValue(session.getUid());
            database.child(session.getUid()).child("endDate").setValue(transformDateToMillisDouble(session.getEndDate().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
            database.child(session.getUid()).child("exerciseUID").setValue(session.getExerciseUID());
            database.child(session.getUid()).child("isExtra").setValue(session.isExtra());
            database.child(session.getUid()).child("startDate").setValue(transformDateToMillisDouble(session.getStartDate().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
        }
    }

    /**
     * Applies the server's level fields to UserService and StorageService. Seconds-based dates are
     * read with the device's current offset, matching how uploadUserLevelDetails writes them. Each
     * field is applied only when present and non-null, except completedDaysInCurrentLevel, which
     * is passed on whenever the child exists.
     */
    public static void syncUserLevelDetails(DataSnapshot snapshot) {
        if (snapshot.hasChildren()) {
            if (snapshot.hasChild("currentLevel") && snapshot.child("currentLevel").getValue(Integer.class) != null)
                UserService.setLevel(snapshot.child("currentLevel").getValue(Integer.class));
            if (snapshot.hasChild("completedDaysInCurrentLevel"))
                UserService.setCompletedDaysInCurrentLevel(snapshot.child("completedDaysInCurrentLevel").getValue(Integer.class));
            if (snapshot.hasChild("currentLevelStartDate") && snapshot.child("currentLevelStartDate").getValue(Double.class) != null) {
                Double currentLevelStartDate = snapshot.child("currentLevelStartDate").getValue(Double.class);
                UserService.setLevelStartDate(LocalDateTime.ofEpochSecond(currentLevelStartDate.longValue(), getRemainderFromDoubleAsInt(snapshot.child("currentLevelStartDate").getValue(Double.class)), OffsetDateTime.now().getOffset()));
            }
            if (snapshot.hasChild("nextLevelStartDate") && snapshot.child("nextLevelStartDate").getValue(Double.class) != null) {
                Double nextLevelStartDate = snapshot.child("nextLevelStartDate").getValue(Double.class);
                UserService.setNextLevelStartDate(LocalDateTime.ofEpochSecond(nextLevelStartDate.longValue(), getRemainderFromDoubleAsInt(snapshot.child("nextLevelStartDate").getValue(Double.class)), OffsetDateTime.now().getOffset()));
            } else {
                UserService.resetNextLevelStartDate();
            }
            if (snapshot.hasChild("maxLevelReached") && snapshot.child("maxLevelReached").getValue(Integer.class) != null)
                StorageService.saveMaxLevelReached(snapshot.child("maxLevelReached").getValue(Integer.class));
            if (snapshot.hasChild("maxLevelReachedStartDate") && snapshot.child("maxLevelReachedStartDate").getValue(Double.class) != null) {
                Double maxLevelReachedStartDate = snapshot.child("maxLevelReachedStartDate").getValue(Double.class);
                StorageService.saveMaxLevelReachedStartDate(LocalDateTime.ofEpochSecond(maxLevelReachedStartDate.longValue(), getRemainderFromDoubleAsInt(snapshot.child("maxLevelReachedStartDate").getValue(Double.class)), OffsetDateTime.now().getOffset()));
            }
        }
    }

    /**
     * Single-event form of uploadLevelUpEvents for the signed-in user; skipped when signed out,
     * when the uid is null or when the lowercased uid is on either level-up list. The event's
     * timestamp must be set.
     */
    public static void saveLevelUpEventToFirebase(Event event) {
        if (FirebaseAuth.getInstance().getCurrentUser() != null && event.getUid() != null && !DataRepository.getLevelupEventsOverrideIds().contains(event.getUid().toLowerCase()) && !DataRepository.getLevelupEventsDeleteIds().contains(event.getUid().toLowerCase())) {
            final DatabaseReference database = FirebaseDatabase.getInstance().getReference("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("levelUpEvents");
            database.child(event.getUid()).setValue(event.getUid());
            database.child(event.getUid()).child("averageDifficultyRating").setValue(event.getAverageDifficulty());
            database.child(event.getUid()).child("completionRate").setValue(event.getCompletionRate());
            database.child(event.getUid()).child("exercisesTrained").setValue(event.getTotalExercisesDone());
            database.child(event.getUid()).child("level").setValue(event.getLevel());
            database.child(event.getUid()).child("totalDays").setValue(event.getTotalDays());
            database.child(event.getUid()).child("totalTrainedTime").setValue(event.getTotalTrainingTime());
            database.child(event.getUid()).child("workingDays").setValue(event.getWorkingDays());
            database.child(event.getUid()).child("timestamp").setValue(transformDateToMillisDouble(event.getTimestamp().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
        }
    }

    /**
     * Single-event form of uploadWorkoutEvents with the same list checks, node-first write order
     * and session-id filtering; the event's practice-session list and timestamp must not be null.
     */
    public static void saveWorkoutEventToFirebase(Event event) {
        if (FirebaseAuth.getInstance().getCurrentUser() != null && event.getUid() != null && !DataRepository.getWorkoutEventsOverrideIds().contains(event.getUid().toLowerCase()) && !DataRepository.getWorkoutEventsDeleteIds().contains(event.getUid().toLowerCase())) {
            final DatabaseReference database = FirebaseDatabase.getInstance().getReference("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("workoutEvents");
            database.child(event.getUid()).setValue(event.getUid());
            if (event.getGoodie() != null) {
                database.child(event.getUid()).child("goodieUID").setValue(event.getGoodie().getUid());
            }
            List<String> practiceSessionsIDs = new ArrayList<>();
            List<PracticeSession> practiceSessions = event.getPracticeSessions();
            for (PracticeSession practiceSession : practiceSessions) {
                if (practiceSession.getUid() != null && !DataRepository.getPracticeSessionOverrideIds().contains(practiceSession.getUid().toLowerCase()) && !DataRepository.getPracticeSessionDeleteIds().contains(practiceSession.getUid().toLowerCase()))
                    practiceSessionsIDs.add(practiceSession.getUid());
            }
            database.child(event.getUid()).child("practiceSessionIDs").setValue(practiceSessionsIDs);
            database.child(event.getUid()).child("targetTime").setValue(event.getTargetTime());
            database.child(event.getUid()).child("timestamp").setValue(transformDateToMillisDouble(event.getTimestamp().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
        }
    }

    /**
     * A null date removes the child rather than writing a value, and syncUserLevelDetails then
     * resets the local date on its next read.
     */
    public static void syncNextLevelStartDateToFirebase(LocalDateTime date) {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            final DatabaseReference database = FirebaseDatabase.getInstance().getReference("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
            if (date == null)
                database.child("nextLevelStartDate").removeValue();
            else
                database.child("nextLevelStartDate").setValue(transformDateToMillisDouble(date.toInstant(OffsetDateTime.now().getOffset()).toEpochMilli()));
        }
    }

    /**
     * Writes nothing when the stored max level is zero or below, matching uploadUserLevelDetails.
     */
    public static void syncMaxLevelReachedToFirebase() {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            final DatabaseReference database =
                    FirebaseDatabase.getInstance().getReference("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
            if (StorageService.getMaxLevelReached() > 0)
                database.child("maxLevelReached").setValue(StorageService.getMaxLevelReached());
        }
    }

    /**
     * Needs both a stored start date and a max level above zero; if either is missing the server
     * value stays as it is.
     */
    public static void syncMaxLevelReachedStartDateToFirebase() {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            final DatabaseReference database =
                    FirebaseDatabase.getInstance().getReference("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
            if (StorageService.getMaxLevelReachedStartDate() != null && StorageService.getMaxLevelReached() > 0)
                database.child("maxLevelReachedStartDate").setValue(transformDateToMillisDouble(StorageService.getMaxLevelReachedStartDate().toInstant(OffsetDateTime.now().getOffset()).toEpochMilli()));
        }
    }

    /**
     * Writes the current level unconditionally whenever a user is signed in.
     */
    public static void syncUserLevelToFirebase() {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            final DatabaseReference database =
                    FirebaseDatabase.getInstance().getReference("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
            database.child("currentLevel").setValue(UserService.getLevel());
        }
    }

    /**
     * Writes the local count as is, with no null or range check.
     */
    public static void syncCompletedDaysInCurrentLevelToFirebase() {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            final DatabaseReference database =
                    FirebaseDatabase.getInstance().getReference("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
            database.child("completedDaysInCurrentLevel").setValue(UserService.getCompletedDaysInCurrentLevel());
        }
    }

    /**
     * Skips the write when no level start date is set, so the server keeps its previous value;
     * otherwise the date is converted with the current offset.
     */
    public static void syncUserLevelStartDateToFirebase() {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            final DatabaseReference database =
                    FirebaseDatabase.getInstance().getReference("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
            if (UserService.getLevelStartDate() != null) {
                database.child("currentLevelStartDate").setValue(transformDateToMillisDouble(UserService.getLevelStartDate().toInstant(OffsetDateTime.now().getOffset()).toEpochMilli()));
            }
        }
    }
}
