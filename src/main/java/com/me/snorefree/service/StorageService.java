/*
 * Puts every read and write of the app's local state behind static methods and picks the store by
 * kind of data: flags and level values are typed preference entries, the day's training session is
 * one Gson JSON string, content and history are Realm objects, and media are files. Each LiveData
 * returned here is created new on each call around a list or value read at that moment, so
 * observing one does not follow later writes. Writers such as createPracticeSession and
 * saveExerciseDifficulty also forward the change to FirebaseSyncService unless the next-day
 * simulation flag is set. Methods that store data coming from Firebase write locally only, and
 * level values are stored and synced through separate calls.
 */
package com.me.snorefree.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.me.snorefree.application.SnorefreeApplication;
import com.me.snorefree.coaching.CoachingService;
import com.me.snorefree.coachingModels.Exercise;
import com.me.snorefree.model.Event;
import com.me.snorefree.model.Exercises;
import com.me.snorefree.model.Goodie;
import com.me.snorefree.model.Goodies;
import com.me.snorefree.model.JSONExercise;
import com.me.snorefree.model.JSONGoodie;
import com.me.snorefree.model.PracticeSession;
import com.me.snorefree.model.TrainingSession;
import com.me.snorefree.repository.DataRepository;
import com.me.snorefree.util.IapUtils;
import com.me.snorefree.util.JSONParser;
import com.revenuecat.purchases.PurchaserInfo;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.OffsetDateTime;

/**
 * The app's storage. Flags, level values, purchases and the day's training session live in the
 * "SFPrefs" preferences; exercises, goodies, practice sessions and events live in Realm;
 * downloaded videos and meditations are files in the app's files directory. Changes to values
 * that FirebaseSyncService mirrors are pushed to Firebase here as well.
 */
public class StorageService {

    private static final String LOGTAG = "StorageService";

    // Keys in "SFPrefs". The description and birth year keys are the ones FirebaseSyncService
    // checks; ReviewService keeps its own keys in the same file.
    private static final String KEY_SEEN_INTRO_SCREENS = "seenIntroScreens";
    private static final String KEY_SEEN_MY_DAY_DESCRIPTION = "seenMyDayDescription";
    private static final String KEY_SEEN_JOURNEY_DESCRIPTION = "seenJourneyDescription";
    private static final String KEY_YEAR_OF_BIRTH = "yearOfBirth";
    private static final String KEY_AUDIO_FEEDBACK = "isAudioFeedbackOn";
    private static final String KEY_LEVEL = "currentLevel";
    private static final String KEY_LEVEL_START_DATE = "currentLevelStartDate";
    private static final String KEY_COMPLETED_DAYS = "completedDaysInCurrentLevel";
    private static final String KEY_NEXT_LEVEL_START_DATE = "nextLevelStartDate";
    private static final String KEY_MAX_LEVEL = "maxLevelReached";
    private static final String KEY_MAX_LEVEL_START_DATE = "maxLevelReachedStartDate";
    private static final String KEY_LEVEL_UP_GOODIE_PERMISSION = "levelUpGoodiePermission";
    /**
     * The whole session as one JSON string; its presence alone also makes checkIfUserExists true.
     */
    private static final String KEY_TRAINING_SESSION = "trainingSession";
    /**
     * A string set that setRatedExercisesForTheDay overwrites as a whole.
     */
    private static final String KEY_RATED_EXERCISES = "ratedExercisesForTheDay";
    private static final String KEY_COMPLETED_CURRENT_DAY = "hasCompletedCurrentDay";
    private static final String KEY_NEXT_DAY_SIMULATION = "hasUsedNextDaySimulation";
    private static final String KEY_DECLINED_NEW_PURCHASE = "hasDeclinedNewPurchase";
    private static final String KEY_REVENUECAT_MIGRATION = "hasDoneRevenueCatMigration";
    private static final String KEY_REVENUECAT_MIGRATION_FIX = "hasAppliedRevenueCatMigrationFix";
    private static final String KEY_PURCHASED_SKUS = "purchasedPackageSkus";
    private static final String KEY_ACTIVE_ENTITLEMENTS = "activeEntitlements";
    /**
     * Either this key or the SKU key below makes getHasPurchasedAnyPackageLegacy true.
     */
    private static final String KEY_PURCHASE_RECEIPT = "purchaseReceipt";
    private static final String KEY_SKU = "sku";

    /**
     * The pool the level 0 (test level) training draws from.
     */
    private static final String[] TEST_LEVEL_EXERCISE_UIDS = {"ex-003", "ex-004", "ex-010", "ex-017", "ex-020", "ex-030"};

    /**
     * Values of Event's type field; level-up and workout events share the Event class and are told
     * apart only by this number.
     */
    private static final int EVENT_TYPE_LEVEL_UP = 0;
    private static final int EVENT_TYPE_WORKOUT = 1;
    /**
     * LocalDateTime has no zone, so subtracting 86400 seconds moves a value exactly one calendar
     * day, e.g. 21:15 on one day becomes 21:15 on the day before.
     */
    private static final long ONE_DAY_IN_SECONDS = 86400L;

    /**
     * Dates in the stored training session are ISO strings, e.g. "2021-03-07T21:15:30".
     */
    private static final Gson GSON = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapter(LocalDateTime.class, new TypeAdapter<LocalDateTime>() {
                @Override
                public void write(JsonWriter out, LocalDateTime value) throws IOException {
                    // toString gives the ISO-8601 form that parse in read accepts back; zero
                    // seconds are left out, e.g. 21:15 rather than 21:15:00, and parse still reads
                    // that.
                    out.value(value.toString());
                }

                @Override
                public LocalDateTime read(JsonReader in) throws IOException {
                    // nullSafe below turns JSON null into null before this runs, so only strings
                    // arrive here; a malformed string throws a DateTimeParseException out of
                    // fromJson.
                    return LocalDateTime.parse(in.nextString());
                }
            }.nullSafe())
            .create();

    /**
     * The last purchaser info RevenueCat reported in this process.
     */
    private static PurchaserInfo purchaserInfo;

    /**
     * Read on every call, so the application's preferences field has to be assigned before any
     * method here runs.
     */
    private static SharedPreferences prefs() {
        return SnorefreeApplication.sharedPreferences;
    }

    /**
     * apply changes the in-memory value at once and writes to disk in the background.
     */
    private static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key gives null; a present value must be in LocalDateTime.toString form or parse
     * throws.
     */
    private static LocalDateTime getDate(String key) {
        String value = prefs().getString(key, null);
        return value != null ? LocalDateTime.parse(value) : null;
    }

    private static void saveDate(String key, LocalDateTime date) {
        // Null removes the key, so getDate later returns null rather than an old date.
        if (date == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putString(key, date.toString()).apply();
        }
    }

    /**
     * The model setters for dates add the current UTC offset when they read back, so a local time
     * is stored with the offset taken off first, as FreeTrainingRepository does.
     */
    private static LocalDateTime toStoredDate(LocalDateTime localDateTime) {
        // Takes the offset in force right now: at UTC+2 a local 10:00 is stored as 08:00, at UTC-5
        // as 15:00.
        return localDateTime.minusSeconds(OffsetDateTime.now().getOffset().getTotalSeconds());
    }

    // region Onboarding, settings and personal data

    public static boolean getHasSeenIntroScreens() {
        return prefs().getBoolean(KEY_SEEN_INTRO_SCREENS, false);
    }

    public static void saveHasSeenIntroScreens() {
        putBoolean(KEY_SEEN_INTRO_SCREENS, true);
    }

    public static boolean getHasSeenMyDayDescription() {
        return prefs().getBoolean(KEY_SEEN_MY_DAY_DESCRIPTION, false);
    }

    public static void saveHasSeenMyDayDescription() {
        putBoolean(KEY_SEEN_MY_DAY_DESCRIPTION, true);
    }

    public static boolean getHasSeenMyJourneyDescription() {
        return prefs().getBoolean(KEY_SEEN_JOURNEY_DESCRIPTION, false);
    }

    public static void saveHasSeenMyJourneyDescription() {
        putBoolean(KEY_SEEN_JOURNEY_DESCRIPTION, true);
    }

    public static void saveBirthDate(int yearOfBirth) {
        prefs().edit().putInt(KEY_YEAR_OF_BIRTH, yearOfBirth).apply();
    }

    public static int getBirthDate() {
        // 0 when no year is stored; hasBirthDate tells that apart from a stored value.
        return prefs().getInt(KEY_YEAR_OF_BIRTH, 0);
    }

    public static boolean hasBirthDate() {
        // Checks presence, not value, so any stored year counts.
        return prefs().contains(KEY_YEAR_OF_BIRTH);
    }

    public static boolean isPresentInSharedPrefs(String key) {
        return prefs().contains(key);
    }

    public static boolean getIsAudioFeedbackOn() {
        // On when the user has never saved a choice.
        return prefs().getBoolean(KEY_AUDIO_FEEDBACK, true);
    }

    public static void saveIsAudioFeedbackOn(boolean isAudioFeedbackOn) {
        putBoolean(KEY_AUDIO_FEEDBACK, isAudioFeedbackOn);
    }

    /**
     * On logout: every value in "SFPrefs" goes, and so does the purchaser info.
     */
    public static void deleteAllSharedPreferences() {
        // commit writes synchronously, unlike the apply used elsewhere, so the cleared file is on
        // disk before logout goes on; the keys ReviewService keeps in this file are removed as
        // well.
        prefs().edit().clear().commit();
        purchaserInfo = null;
    }

    // endregion

    // region Level

    /**
     * A user exists once level data or a training session has been stored.
     */
    public static boolean checkIfUserExists() {
        // Any one of the three keys is enough, e.g. a stored training session with no level saved
        // yet makes this true.
        return prefs().contains(KEY_LEVEL) || prefs().contains(KEY_LEVEL_START_DATE) || prefs().contains(KEY_TRAINING_SESSION);
    }

    public static int getUserLevelFromSharedPrefs() {
        // 0 when nothing is stored, which reads the same as a stored level 0; checkIfUserExists
        // tells the two apart.
        return prefs().getInt(KEY_LEVEL, 0);
    }

    public static void saveUserLevelToSharedPrefs(int level) {
        prefs().edit().putInt(KEY_LEVEL, level).apply();
    }

    public static void syncUserLevelToFirebase() {
        FirebaseSyncService.syncUserLevelToFirebase();
    }

    public static LocalDateTime getUserLevelStartDateFromSharedPrefs() {
        return getDate(KEY_LEVEL_START_DATE);
    }

    public static void saveUserLevelStartDateToSharedPrefs(LocalDateTime levelStartDate) {
        saveDate(KEY_LEVEL_START_DATE, levelStartDate);
    }

    public static void syncUserLevelStartDateToFirebase() {
        FirebaseSyncService.syncUserLevelStartDateToFirebase();
    }

    public static int getCompletedDaysInCurrentLevelFromSharedPrefs() {
        // 0 when nothing is stored.
        return prefs().getInt(KEY_COMPLETED_DAYS, 0);
    }

    public static void saveCompletedDaysInCurrentLevelToSharedPrefs(int completedDays) {
        prefs().edit().putInt(KEY_COMPLETED_DAYS, completedDays).apply();
    }

    public static void syncCompletedDaysInCurrentLevelToFirebase() {
        FirebaseSyncService.syncCompletedDaysInCurrentLevelToFirebase();
    }

    public static boolean hasNextLevelStartDate() {
        // Presence only; resetNextLevelStartDate removes the key, which makes this false again.
        return prefs().contains(KEY_NEXT_LEVEL_START_DATE);
    }

    public static LocalDateTime getUserNextLevelStartDateFromSharedPrefs() {
        return getDate(KEY_NEXT_LEVEL_START_DATE);
    }

    public static void saveNextLevelStartDate(LocalDateTime nextLevelStartDate) {
        saveDate(KEY_NEXT_LEVEL_START_DATE, nextLevelStartDate);
    }

    public static void resetNextLevelStartDate() {
        saveDate(KEY_NEXT_LEVEL_START_DATE, null);
    }

    /**
     * Null removes the date remotely as well.
     */
    public static void syncNextLevelStartDate(LocalDateTime nextLevelStartDate) {
        FirebaseSyncService.syncNextLevelStartDateToFirebase(nextLevelStartDate);
    }

    /**
     * 0 means no maximum recorded.
     */
    public static int getMaxLevelReached() {
        return prefs().getInt(KEY_MAX_LEVEL, 0);
    }

    public static void saveMaxLevelReached(int maxLevelReached) {
        prefs().edit().putInt(KEY_MAX_LEVEL, maxLevelReached).apply();
    }

    public static void syncMaxLevelReached() {
        FirebaseSyncService.syncMaxLevelReachedToFirebase();
    }

    public static LocalDateTime getMaxLevelReachedStartDate() {
        return getDate(KEY_MAX_LEVEL_START_DATE);
    }

    public static void saveMaxLevelReachedStartDate(LocalDateTime maxLevelReachedStartDate) {
        saveDate(KEY_MAX_LEVEL_START_DATE, maxLevelReachedStartDate);
    }

    public static void syncMaxLevelReachedStartDate() {
        FirebaseSyncService.syncMaxLevelReachedStartDateToFirebase();
    }

    public static boolean getLevelUpGoodiePermission() {
        return prefs().getBoolean(KEY_LEVEL_UP_GOODIE_PERMISSION, false);
    }

    public static void saveLevelUpGoodiePermission(boolean permission) {
        putBoolean(KEY_LEVEL_UP_GOODIE_PERMISSION, permission);
    }

    // endregion

    // region The day's training

    /**
     * The stored session, or an empty one dated now when none is stored, which callers treat as
     * obsolete and replace. Always holds a value.
     */
    public static MutableLiveData<TrainingSession> getTrainingSession() {
        // GSON skips fields without an Expose annotation, so such fields come back with whatever
        // value the constructor gives them.
        String json = prefs().getString(KEY_TRAINING_SESSION, null);
        TrainingSession trainingSession = json != null
                ? GSON.fromJson(json, TrainingSession.class)
                : new TrainingSession(new ArrayList<>());
        // A new holder on each call: setting a value on it changes nothing stored until it is
        // passed to persistTrainingSession.
        return new MutableLiveData<>(trainingSession);
    }

    public static void persistTrainingSession(MutableLiveData<TrainingSession> trainingSession) {
        // A null holder or a null value removes the stored session, so the next getTrainingSession
        // builds a fresh one.
        if (trainingSession == null || trainingSession.getValue() == null) {
            prefs().edit().remove(KEY_TRAINING_SESSION).apply();
        } else {
            prefs().edit().putString(KEY_TRAINING_SESSION, GSON.toJson(trainingSession.getValue())).apply();
        }
    }

    /**
     * A copy the caller may change and hand back.
     */
    public static Set<String> getRatedExercisesForTheDay() {
        // The set getStringSet returns must not be changed, and neither can the empty default, so
        // both are copied.
        return new HashSet<>(prefs().getStringSet(KEY_RATED_EXERCISES, Collections.<String>emptySet()));
    }

    public static void setRatedExercisesForTheDay(Set<String> ratedExercises) {
        // A new set is handed to the editor, so later changes to the caller's set cannot reach
        // what is stored.
        prefs().edit().putStringSet(KEY_RATED_EXERCISES, new HashSet<>(ratedExercises)).apply();
    }

    public static boolean hasCompletedCurrentDay() {
        return prefs().getBoolean(KEY_COMPLETED_CURRENT_DAY, false);
    }

    public static void setHasCompletedCurrentDay(boolean hasCompletedCurrentDay) {
        putBoolean(KEY_COMPLETED_CURRENT_DAY, hasCompletedCurrentDay);
    }

    // endregion

    // region Next-day simulation (a tester tool)

    /**
     * Once set, practice sessions, events and difficulties are no longer synced with Firebase.
     */
    public static boolean hasUsedNextDaySimulation() {
        return prefs().getBoolean(KEY_NEXT_DAY_SIMULATION, false);
    }

    /**
     * Moves every stored practice session, every event and the day's training session back one
     * day, so the next start behaves as a new day. The callers age the level start dates
     * themselves (UserService.ageLevelStartDate).
     */
    public static void ageAllOneDay() {
        // Set before any data moves, so it stays set even if the transaction throws; in this class
        // only deleteAllSharedPreferences clears it again.
        putBoolean(KEY_NEXT_DAY_SIMULATION, true);
        Realm.getDefaultInstance().executeTransaction(realm -> {
            // These objects are managed by this Realm, so the setters below already change them
            // inside the transaction; copyToRealmOrUpdate then writes them again by primary key.
            List<PracticeSession> practiceSessions = new ArrayList<>(realm.where(PracticeSession.class).findAll());
            for (PracticeSession practiceSession : practiceSessions) {
                // Each date is moved only when present, so a null date stays null; the moved value
                // goes through toStoredDate, the same path new dates take in
                // createPracticeSession.
                if (practiceSession.getTimestamp() != null)
                    practiceSession.setTimestamp(toStoredDate(practiceSession.getTimestamp().minusSeconds(ONE_DAY_IN_SECONDS)));
                if (practiceSession.getStartDate() != null)
                    practiceSession.setStartDate(toStoredDate(practiceSession.getStartDate().minusSeconds(ONE_DAY_IN_SECONDS)));
                if (practiceSession.getEndDate() != null)
                    practiceSession.setEndDate(toStoredDate(practiceSession.getEndDate().minusSeconds(ONE_DAY_IN_SECONDS)));
            }
            realm.copyToRealmOrUpdate(practiceSessions);

            List<Event> events = new ArrayList<>(realm.where(Event.class).findAll());
            for (Event event : events) {
                if (event.getTimestamp() != null)
                    event.setTimestamp(toStoredDate(event.getTimestamp().minusSeconds(ONE_DAY_IN_SECONDS)));
            }
            realm.copyToRealmOrUpdate(events);
        });
        // Runs after the Realm transaction has committed.
        CoachingService.ageOneDay();
    }

    // endregion

    // region Content: exercises and goodies

    /**
     * Imports the exercises and goodies in the current content and audio languages from the raw
     * data. A difficulty the user has rated stays.
     */
    public static void importData(Context context) {
        // Parsed outside the transaction; a null result or null list skips that kind of content
        // and leaves what is stored as it is.
        final Exercises exercises = JSONParser.parseExercisesNew(context);
        final Goodies goodies = JSONParser.parseGoodies(context);
        Realm.getDefaultInstance().executeTransaction(realm -> {
            if (exercises != null && exercises.getExercises() != null) {
                List<Exercise> realmExercises = new ArrayList<>();
                for (JSONExercise jsonExercise : exercises.getExercises()) {
                    Exercise exercise = jsonExercise.toRealmExercise();
                    // Looked up before the upsert because copyToRealmOrUpdate overwrites every
                    // field, e.g. an exercise rated 3 keeps 3 while its other fields take the new
                    // JSON values.
                    Exercise stored = realm.where(Exercise.class).equalTo("uid", exercise.getUid()).findFirst();
                    if (stored != null && stored.getUserDifficultyLevel() != null) {
                        exercise.setUserDifficultyLevel(stored.getUserDifficultyLevel());
                    }
                    realmExercises.add(exercise);
                }
                // Matched by primary key, so a re-import updates items instead of duplicating
                // them; stored items missing from the JSON are not removed.
                realm.copyToRealmOrUpdate(realmExercises);
            }
            if (goodies != null && goodies.getGoodies() != null) {
                List<Goodie> realmGoodies = new ArrayList<>();
                for (JSONGoodie jsonGoodie : goodies.getGoodies()) {
                    // Nothing stored is carried over for goodies; each is overwritten from the
                    // JSON.
                    realmGoodies.add(jsonGoodie.toRealmGoodie());
                }
                realm.copyToRealmOrUpdate(realmGoodies);
            }
        });
    }

    /**
     * On logout: all exercises, goodies, practice sessions and events.
     */
    public static void removeDataFromRealm() {
        // deleteAll empties every Realm class, not only the four named above.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.deleteAll());
    }

    public static MutableLiveData<List<Exercise>> getExercises() {
        // Managed objects of the default Realm: they reflect later writes and may only be used on
        // the thread that read them.
        List<Exercise> exercises = new ArrayList<>(Realm.getDefaultInstance().where(Exercise.class).findAll());
        return new MutableLiveData<>(exercises);
    }

    /**
     * Detached copies, lowest level 1 priority first (none last), because training sessions keep
     * and store them.
     */
    public static MutableLiveData<List<Exercise>> getExercisesSortedByPriority() {
        Realm realm = Realm.getDefaultInstance();
        List<Exercise> exercises = new ArrayList<>(realm.copyFromRealm(realm.where(Exercise.class).findAll()));
        // A missing priority sorts as Integer.MAX_VALUE, e.g. priorities 2, none, 1 come out as 1,
        // 2, none; Collections.sort is stable, so equal priorities keep Realm's order.
        Collections.sort(exercises, (first, second) -> Integer.compare(
                first.getLevel1Priority() != null ? first.getLevel1Priority() : Integer.MAX_VALUE,
                second.getLevel1Priority() != null ? second.getLevel1Priority() : Integer.MAX_VALUE));
        return new MutableLiveData<>(exercises);
    }

    public static MutableLiveData<List<Exercise>> getTestLevelExercises() {
        List<Exercise> exercises = new ArrayList<>(Realm.getDefaultInstance().where(Exercise.class)
                .in("uid", TEST_LEVEL_EXERCISE_UIDS).findAll());
        return new MutableLiveData<>(exercises);
    }

    public static Exercise getExercise(String uid) {
        // Null when no exercise has that uid; otherwise a managed object.
        return Realm.getDefaultInstance().where(Exercise.class).equalTo("uid", uid).findFirst();
    }

    public static Goodie getGoodie(String uid) {
        return Realm.getDefaultInstance().where(Goodie.class).equalTo("uid", uid).findFirst();
    }

    /**
     * Stores the user's rating (1 to 4) on the exercise with that uid and sends it to Firebase.
     */
    public static void saveExerciseDifficulty(Exercise exercise, int difficulty) {
        // Only the uid is used and the stored object is looked up inside the transaction, so the
        // argument may be a detached copy such as those from getExercisesSortedByPriority.
        final String uid = exercise.getUid();
        Realm.getDefaultInstance().executeTransaction(realm -> {
            Exercise stored = realm.where(Exercise.class).equalTo("uid", uid).findFirst();
            // An unknown uid stores nothing here but is still sent to Firebase below.
            if (stored != null) {
                stored.setUserDifficultyLevel(difficulty);
                realm.copyToRealmOrUpdate(stored);
            }
        });
        if (!hasUsedNextDaySimulation()) {
            FirebaseSyncService.saveExerciseDifficultyToFirebase(uid, difficulty);
        }
    }

    /**
     * Ratings from Firebase, keyed by exercise uid.
     */
    public static void updateExerciseDifficulties(Map<String, Integer> difficulties) {
        Realm.getDefaultInstance().executeTransaction(realm -> {
            for (Map.Entry<String, Integer> difficulty : difficulties.entrySet()) {
                // Keys with no matching exercise are skipped.
                Exercise stored = realm.where(Exercise.class).equalTo("uid", difficulty.getKey()).findFirst();
                if (stored != null) {
                    stored.setUserDifficultyLevel(difficulty.getValue());
                    realm.copyToRealmOrUpdate(stored);
                }
            }
        });
    }

    // endregion

    // region Practice sessions

    /**
     * Stores one practice of an exercise, marked extra-mile or not, and sends it to Firebase.
     * Returns the stored session.
     */
    public static PracticeSession createPracticeSession(String uid, String exerciseTitle, String exerciseUid,
                                                        LocalDateTime start, LocalDateTime end, boolean isExtraMile) {
        final PracticeSession practiceSession = new PracticeSession();
        // Lower-cased with Locale.ENGLISH so the result does not depend on the device language;
        // the lookup below relies on this stored form.
        practiceSession.setUid(uid.toLowerCase(Locale.ENGLISH));
        // The timestamp is the practice's end, not its start.
        practiceSession.setTimestamp(toStoredDate(end));
        practiceSession.setStartDate(toStoredDate(start));
        practiceSession.setEndDate(toStoredDate(end));
        practiceSession.setExerciseTitle(exerciseTitle);
        practiceSession.setExerciseUID(exerciseUid);
        // When the exercise has not been imported, the number stays unset and the session is
        // stored anyway.
        Exercise exercise = getExercise(exerciseUid);
        if (exercise != null) {
            practiceSession.setExerciseNumber(exercise.getNumber());
        }
        practiceSession.setExtra(isExtraMile);

        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(practiceSession));
        // Read back after the commit, so both the caller and the Firebase upload get the managed
        // object.
        PracticeSession stored = realm.where(PracticeSession.class).equalTo("uid", practiceSession.getUid()).findFirst();
        if (!hasUsedNextDaySimulation()) {
            FirebaseSyncService.savePracticeSessionToFirebase(stored);
        }
        return stored;
    }

    public static List<PracticeSession> getPracticeSessions() {
        return new ArrayList<>(Realm.getDefaultInstance().where(PracticeSession.class).findAll());
    }

    /**
     * Results follow Realm's order, not the order of ids; unknown ids are dropped and a repeated
     * id yields its session once.
     */
    public static RealmList<PracticeSession> getPracticeSessions(List<String> ids) {
        RealmList<PracticeSession> practiceSessions = new RealmList<>();
        practiceSessions.addAll(Realm.getDefaultInstance().where(PracticeSession.class)
                .in("uid", ids.toArray(new String[0])).findAll());
        return practiceSessions;
    }

    /**
     * Sessions started at or after the cut-off time.
     */
    public static List<PracticeSession> getPracticeSessionsSinceCutOffTime(LocalDateTime cutOffTime) {
        List<PracticeSession> result = new ArrayList<>();
        for (PracticeSession practiceSession : getPracticeSessions()) {
            // A session without a start date never counts; a null cut-off makes isBefore throw.
            if (practiceSession.getStartDate() != null && !practiceSession.getStartDate().isBefore(cutOffTime)) {
                result.add(practiceSession);
            }
        }
        return result;
    }

    public static List<PracticeSession> getPracticeSessionsSinceCutOffTimeForExercise(String exerciseTitle, LocalDateTime cutOffTime) {
        List<PracticeSession> result = new ArrayList<>();
        for (PracticeSession practiceSession : getPracticeSessionsSinceCutOffTime(cutOffTime)) {
            // Matched by title, not uid, and case-sensitive; a null title gives an empty list.
            if (exerciseTitle != null && exerciseTitle.equals(practiceSession.getExerciseTitle())) {
                result.add(practiceSession);
            }
        }
        return result;
    }

    /**
     * Sessions since the current level started.
     */
    public static List<PracticeSession> getPracticeSessionsForThisLevel() {
        return getPracticeSessionsSinceCutOffTime(UserService.getLevelStartDate());
    }

    public static MutableLiveData<List<PracticeSession>> getAndAgePracticeSessionsForThisLevel(LocalDateTime levelStartDate) {
        return new MutableLiveData<>(getPracticeSessionsSinceCutOffTime(levelStartDate));
    }

    public static void saveFirebasePracticeSessions(List<PracticeSession> practiceSessions) {
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(practiceSessions));
    }

    // endregion

    // region Events

    private static List<Event> getEventsOfType(int type) {
        return new ArrayList<>(Realm.getDefaultInstance().where(Event.class).equalTo("type", type).findAll());
    }

    private static List<Event> getEventsOfTypeSince(int type, LocalDateTime since) {
        List<Event> result = new ArrayList<>();
        for (Event event : getEventsOfType(type)) {
            // Same inclusive rule as the practice-session filter; an event without a timestamp is
            // left out.
            if (event.getTimestamp() != null && !event.getTimestamp().isBefore(since)) {
                result.add(event);
            }
        }
        return result;
    }

    /**
     * Today's workout event. When there is none yet it is created with the day's target time and
     * no practice sessions, and stored.
     */
    public static Event getCurrentWorkoutEvent() {
        // Counts events since local midnight today, e.g. one from 23:50 yesterday does not; with
        // several, the first in Realm order is used.
        List<Event> todaysEvents = getEventsOfTypeSince(EVENT_TYPE_WORKOUT, LocalDate.now().atStartOfDay());
        if (!todaysEvents.isEmpty()) {
            return todaysEvents.get(0);
        }

        final Event event = new Event();
        event.setUid(UUID.randomUUID().toString().toLowerCase(Locale.ENGLISH));
        event.setType(EVENT_TYPE_WORKOUT);
        event.setTimestamp(toStoredDate(LocalDateTime.now()));
        // The target is fixed when the event is created; updateWorkoutEventTargetTime changes it
        // later.
        event.setTargetTime(DataRepository.getTrainingSessionTargetTime());
        // An empty list rather than null, so appendPracticeSessionToWorkoutEvent can add to it
        // directly.
        event.setPracticeSessions(new RealmList<>());
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(event));
        // Returns the managed object, which the append and target-time methods then change inside
        // their own transactions.
        return realm.where(Event.class).equalTo("uid", event.getUid()).findFirst();
    }

    public static void appendPracticeSessionToWorkoutEvent(Event event, PracticeSession practiceSession) {
        Realm.getDefaultInstance().executeTransaction(realm -> {
            // The event has to be managed, as getCurrentWorkoutEvent returns it, for this add to
            // be stored; a session passed twice is linked twice.
            event.getPracticeSessions().add(practiceSession);
            realm.copyToRealmOrUpdate(event);
        });
        if (!hasUsedNextDaySimulation()) {
            FirebaseSyncService.saveWorkoutEventToFirebase(event);
        }
    }

    /**
     * After an exercise swap the event's target becomes the session's new total.
     */
    public static void updateWorkoutEventTargetTime(Event event) {
        final int targetTime = DataRepository.getTrainingSessionTargetTime();
        Realm.getDefaultInstance().executeTransaction(realm -> {
            event.setTargetTime(targetTime);
            realm.copyToRealmOrUpdate(event);
        });
        if (!hasUsedNextDaySimulation()) {
            FirebaseSyncService.saveWorkoutEventToFirebase(event);
        }
    }

    public static List<Event> getWorkoutEvents() {
        return getEventsOfType(EVENT_TYPE_WORKOUT);
    }

    public static List<Event> getCurrentLevelWorkoutEvents() {
        return getEventsOfTypeSince(EVENT_TYPE_WORKOUT, UserService.getLevelStartDate());
    }

    public static int getWorkoutEventCountForThisLevel() {
        return getCurrentLevelWorkoutEvents().size();
    }

    /**
     * Workout events from Firebase; one without session ids gets an empty list.
     */
    public static void saveFirebaseWorkoutEvents(List<Event> events) {
        for (Event event : events) {
            if (event.getPracticeSessions() == null) {
                event.setPracticeSessions(new RealmList<>());
            }
        }
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(events));
    }

    /**
     * Stores a new level-up event under a new uid and sends it to Firebase.
     */
    public static void createLevelUpEvent(Event event) {
        // An event that already has a uid keeps it, so storing it again updates that same event.
        if (event.getUid() == null) {
            event.setUid(UUID.randomUUID().toString().toLowerCase(Locale.ENGLISH));
        }
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(event));
        if (!hasUsedNextDaySimulation()) {
            FirebaseSyncService.saveLevelUpEventToFirebase(event);
        }
    }

    public static List<Event> getLevelUpEvents() {
        return getEventsOfType(EVENT_TYPE_LEVEL_UP);
    }

    public static void saveFirebaseLevelUpEvents(List<Event> events) {
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(events));
    }

    // endregion

    // region Purchases

    /**
     * Pro access: the stored active entitlements hold "pro". Only purchaser info from RevenueCat
     * or a completed purchase stores them.
     */
    public static boolean getHasPurchasedAnyPackage() {
        return getActiveEntitlements().contains(IapUtils.ENTITLEMENT_PRO);
    }

    /**
     * A purchase made before RevenueCat left its receipt or SKU behind.
     */
    public static boolean getHasPurchasedAnyPackageLegacy() {
        // Either key counts, whatever string it holds.
        return prefs().getString(KEY_PURCHASE_RECEIPT, null) != null || prefs().getString(KEY_SKU, null) != null;
    }

    public static void savePurchaseReceipt(String purchaseToken) {
        prefs().edit().putString(KEY_PURCHASE_RECEIPT, purchaseToken).apply();
    }

    public static void saveSKU(String sku) {
        prefs().edit().putString(KEY_SKU, sku).apply();
    }

    /**
     * SKUs are only ever added.
     */
    public static void addPurchasedSku(String sku) {
        // Works on the copy from getPurchasedPackageSkus, so the set the preferences hold is never
        // changed in place; adding a SKU already present leaves the set unchanged.
        Set<String> skus = getPurchasedPackageSkus();
        skus.add(sku);
        prefs().edit().putStringSet(KEY_PURCHASED_SKUS, skus).apply();
    }

    public static Set<String> getPurchasedPackageSkus() {
        return new HashSet<>(prefs().getStringSet(KEY_PURCHASED_SKUS, Collections.<String>emptySet()));
    }

    public static Set<String> getActiveEntitlements() {
        return new HashSet<>(prefs().getStringSet(KEY_ACTIVE_ENTITLEMENTS, Collections.<String>emptySet()));
    }

    public static void setActiveEntitlements(Set<String> activeEntitlements) {
        prefs().edit().putStringSet(KEY_ACTIVE_ENTITLEMENTS, new HashSet<>(activeEntitlements)).apply();
    }

    public static PurchaserInfo getPurchaserInfo() {
        return purchaserInfo;
    }

    public static void setPurchaserInfo(PurchaserInfo info) {
        // Held in memory only, so it is null after a restart until it is set again.
        purchaserInfo = info;
    }

    public static boolean getHasDeclinedNewPurchase() {
        return prefs().getBoolean(KEY_DECLINED_NEW_PURCHASE, false);
    }

    public static void setHasDeclinedNewPurchase(boolean hasDeclinedNewPurchase) {
        putBoolean(KEY_DECLINED_NEW_PURCHASE, hasDeclinedNewPurchase);
    }

    public static boolean getHasDoneRevenueCatMigration() {
        return prefs().getBoolean(KEY_REVENUECAT_MIGRATION, false);
    }

    public static void setHasDoneRevenueCatMigration(boolean hasDoneRevenueCatMigration) {
        putBoolean(KEY_REVENUECAT_MIGRATION, hasDoneRevenueCatMigration);
    }

    public static boolean getHasAppliedRevenueCatMigrationFix() {
        return prefs().getBoolean(KEY_REVENUECAT_MIGRATION_FIX, false);
    }

    public static void setHasAppliedRevenueCatMigrationFix(boolean hasAppliedRevenueCatMigrationFix) {
        putBoolean(KEY_REVENUECAT_MIGRATION_FIX, hasAppliedRevenueCatMigrationFix);
    }

    // endregion

    // region Downloaded media (in the app's files directory)

    /**
     * Fetches a video or meditation from Firebase Storage into the files directory under
     * fileName; a failed transfer leaves no file behind.
     */
    public static void downloadVideo(Context context, String remotePath, final String fileName) {
        final File file = new File(context.getFilesDir(), fileName);
        // The transfer runs in the background and this method returns at once; the file exists
        // only after the success callback, which isFileOnDisk can check later.
        FirebaseStorage.getInstance().getReference().child(remotePath).getFile(file)
                .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        Log.d(LOGTAG, "Download successful for file: " + fileName);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        // A partly written file would otherwise make isFileOnDisk report the item
                        // as present.
                        file.delete();
                        Log.d(LOGTAG, "Download failed for file: " + fileName);
                    }
                });
    }

    public static boolean isFileOnDisk(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName).exists();
    }

    /**
     * True when the file was there and is now deleted.
     */
    public static boolean removeFile(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        // A missing file gives false without a delete attempt.
        return file.exists() && file.delete();
    }

    /**
     * Deletes the downloaded exercise videos (.m4v), goodie videos (.mp4) and meditations (.m4a).
     */
    public static void removeAllDownloadedContent() {
        // Uses the application's own context rather than one passed in; listFiles returns null
        // when the directory cannot be read.
        File[] files = SnorefreeApplication.instance.getFilesDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            // Other endings stay, and the match is case-sensitive, so a name ending in ".MP4" is
            // kept.
            if (name.endsWith(".m4v") || name.endsWith(".mp4") || name.endsWith(".m4a")) {
                file.delete();
            }
        }
    }

    // endregion
}
