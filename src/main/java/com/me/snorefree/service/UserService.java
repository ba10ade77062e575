/*
 * Holds the current user's level, level dates and training session in a lazily loaded static User
 * cache backed by StorageService. Setters update the cache first, then shared preferences, then
 * Firebase where a sync call exists. syncUserDataFromFirebase merges a one-time Firebase snapshot
 * into local storage, uploads the merged state, then asks RevenueCat for entitlements to pick the
 * next screen through UserServiceSyncListener. LevelingService is called after level changes to
 * rebuild the training session.
 */
package com.me.snorefree.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.me.snorefree.AlarmReceiver;
import com.me.snorefree.application.SnorefreeApplication;
import com.me.snorefree.leveling.LevelingService;
import com.me.snorefree.model.PracticeSession;
import com.me.snorefree.model.TrainingSession;
import com.me.snorefree.model.User;
import com.me.snorefree.model.UserFirebase;
import com.me.snorefree.purchase.BasePurchaserInfoListener;
import com.me.snorefree.util.TrainingReminderUtils;
import com.revenuecat.purchases.Purchases;

import java.text.ParseException;
import java.util.List;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;

public class UserService
{
    //region Public Methods
    public static boolean isTrainingSessionObsolete()
    {
        // A session counts as obsolete when it is missing, has no exercises, or is dated before
        // midnight today. For example, one dated yesterday 23:00 is obsolete, while one dated
        // today 00:00 is not, because isBefore is strict.
        return getCurrentTrainingSession() == null
                || getCurrentTrainingSession().getValue() == null
                || getCurrentTrainingSession().getValue().getCoachingExerciseWrappers() == null
                || getCurrentTrainingSession().getValue().getCoachingExerciseWrappers().isEmpty()
                || getCurrentTrainingSession().getValue().getDate().isBefore(LocalDate.now().atStartOfDay());
    }

    public static boolean isNextDay()
    {
        // This has no null checks, so the caller must already know that a session and its value
        // exist.
        return getCurrentTrainingSession().getValue().getDate().isBefore(LocalDate.now().atStartOfDay());
    }

    public static MutableLiveData<TrainingSession> getCurrentTrainingSession()
    {
        // When the cache is empty, getUser loads the user from storage and caches it before the
        // session is read.
        if(user != null)
            return user.getTrainingSession();
        else
        {
            getUser();
            return user.getTrainingSession();
        }
    }

    public static void persistTrainingSession(MutableLiveData<TrainingSession> trainingSession)
    {
        // The cache is updated before persisting, so readers of getUser see the new session at
        // once.
        getUser().setTrainingSession(trainingSession);
        StorageService.persistTrainingSession(trainingSession);
    }

    public static List<PracticeSession> getPracticeSessionsForThisLevel()
    {
        return StorageService.getPracticeSessionsForThisLevel();
    }

    public static MutableLiveData<List<PracticeSession>> getAndAgePracticeSessionsForThisLevel() throws ParseException
    {
        // getLevelStartDate may create and persist a start date of now if none is stored, so this
        // call can write.
        return StorageService.getAndAgePracticeSessionsForThisLevel(getLevelStartDate());
    }

    public static void setLevel(int level)
    {
        getUser().setLevel(level);
        // The level must reach shared preferences before updateHighestLevel, which reads it back
        // from there.
        StorageService.saveUserLevelToSharedPrefs(level);
        StorageService.syncUserLevelToFirebase();

        updateHighestLevel();
    }

    public static void setCompletedDaysInCurrentLevel(int completedDaysInCurrentLevel)
    {
        getUser().setCompletedDaysInCurrentLevel(completedDaysInCurrentLevel);
        StorageService.saveCompletedDaysInCurrentLevelToSharedPrefs(completedDaysInCurrentLevel);
        StorageService.syncCompletedDaysInCurrentLevelToFirebase();

        // This still checks the max level, because the comparison uses the stored level rather
        // than this argument.
        updateHighestLevel();
    }

    private static void updateHighestLevel()
    {
        // The max level only ever rises. With a max of 3 and a stored level of 4, the max becomes
        // 4 with the currently stored level start date; a stored level of 2 changes nothing.
        if(StorageService.getMaxLevelReached() < StorageService.getUserLevelFromSharedPrefs())
        {
            StorageService.saveMaxLevelReached(StorageService.getUserLevelFromSharedPrefs());
            StorageService.syncMaxLevelReached();
            StorageService.saveMaxLevelReachedStartDate(StorageService.getUserLevelStartDateFromSharedPrefs());
            StorageService.syncMaxLevelReachedStartDate();
        }
    }

    private static User retrieveUser()
    {
        User user = new User();

        // When no user exists in storage, a User with its default field values is returned. The
        // next-level date, photo and name are never loaded here.
        if (userExistsInSharedPrefsOrFirebase())
        {
            user.setLevel(StorageService.getUserLevelFromSharedPrefs());
            user.setLevelStartDate(StorageService.getUserLevelStartDateFromSharedPrefs());
            user.setTrainingSession(StorageService.getTrainingSession());
            user.setCompletedDaysInCurrentLevel(StorageService.getCompletedDaysInCurrentLevelFromSharedPrefs());
        }

        return user;
    }

    private static UserFirebase retrieveUserFirebase()
    {
        UserFirebase userFirebase = new UserFirebase();

        // Same check as retrieveUser, but the Firebase copy carries no training session.
        if (userExistsInSharedPrefsOrFirebase())
        {
            userFirebase.setLevel(StorageService.getUserLevelFromSharedPrefs());
            userFirebase.setLevelStartDate(StorageService.getUserLevelStartDateFromSharedPrefs());
            userFirebase.setCompletedDaysInCurrentLevel(StorageService.getCompletedDaysInCurrentLevelFromSharedPrefs());
        }

        return userFirebase;
    }

    public static int getLevel()
    {
        return getUser().getLevel();
    }

    public static int getCompletedDaysInCurrentLevel()
    {
        return getUser().getCompletedDaysInCurrentLevel();
    }

    public static LocalDateTime getLevelStartDate()
    {
        if(getUser() != null)
        {
            // A missing start date is set to now and saved to preferences and Firebase, so the
            // first read fixes the level's start.
            if (getUser().getLevelStartDate() == null)
                setLevelStartDate(LocalDateTime.now());
        }
        else
        {
            getUser();
        }
        return getUser().getLevelStartDate();
    }

    public static void setLevelStartDate(LocalDateTime localDateTime)
    {
        // Order matches the other setters: cache, then local prefs, then Firebase.
        getUser().setLevelStartDate(localDateTime);
        StorageService.saveUserLevelStartDateToSharedPrefs(localDateTime);
        StorageService.syncUserLevelStartDateToFirebase();
    }

    private static boolean userExistsInSharedPrefsOrFirebase()
    {
        return StorageService.checkIfUserExists();
    }

    public static void restoreOrUpdateUserLevel()
    {
        //Restore the highest level reached so far
        if (StorageService.getMaxLevelReached() > 0)
        {
            //last known level
            LevelingService.updateLevel(StorageService.getMaxLevelReached(), StorageService.getMaxLevelReachedStartDate());
            // With a recorded max level above 0, that level and its start date are re-applied. For
            // example, a max of 3 puts the user back on level 3. Otherwise LevelingService decides
            // the level. Both paths rebuild the training session.
            LevelingService.updateTrainingSession();
        }
        //Otherwise re-evaluate the current level
        else
        {
            LevelingService.shouldLevelUp(SnorefreeApplication.instance);
            LevelingService.updateTrainingSession();
        }
    }

    public static LocalDateTime getNextLevelStartDate()
    {
        return getUser().getNextLevelStartDate();
    }

    public static void setNextLevelStartDate(LocalDateTime nextLevelStartDate)
    {
        getUser().setNextLevelStartDate(nextLevelStartDate);
        // Only local storage is written here; no Firebase sync call follows.
        StorageService.saveNextLevelStartDate(nextLevelStartDate);
    }

    public static void clearUser()
    {
        // Only the in-memory caches are dropped; the next getUser or getUserFirebase call reloads
        // from storage.
        user = null;
        userFirebase = null;
    }

    public static User getUser()
    {
        // Lazy load means this never returns null, since retrieveUser always constructs a User.
        if(user == null)
            user = retrieveUser();
        return user;
    }

    public static UserFirebase getUserFirebase()
    {
        if(userFirebase == null)
            userFirebase = retrieveUserFirebase();
        return userFirebase;
    }

    public static void resetNextLevelStartDate()
    {
        getUser().setNextLevelStartDate(null);
        // Clears both the cached value and the stored one.
        StorageService.resetNextLevelStartDate();
    }

    public static void demoteUserToLevel0()
    {
        // At level 0 this does nothing; otherwise the level drops to 0, starts now, and the
        // session is rebuilt.
        if(getLevel() > 0)
        {
            setLevel(0);
            setLevelStartDate(LocalDateTime.now());
            LevelingService.updateTrainingSession();
        }
    }

    //endregion

    public static void syncUserDataFromFirebase(String userID, UserServiceSyncListener userServiceSyncListener)
    {
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        DatabaseReference databaseReference = firebaseDatabase.getReference("users").child(userID);
        // A single-value listener fires once with the current snapshot of users/<userID> and is
        // then removed.
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot)
            {
                // Snapshot data is merged into local storage first, so the uploads below push the
                // merged local state back under the same reference.
                FirebaseSyncService.syncUserLevelDetails(dataSnapshot);
                FirebaseSyncService.syncPersonalData(dataSnapshot);
                FirebaseSyncService.syncPracticeSessions(dataSnapshot);
                FirebaseSyncService.syncExerciseDifficulty(dataSnapshot);
                FirebaseSyncService.syncWorkoutEvents(dataSnapshot);
                FirebaseSyncService.syncLevelUpEvents(dataSnapshot);

                FirebaseSyncService.uploadUserLevelDetails(databaseReference);
                FirebaseSyncService.uploadPersonalData();
                FirebaseSyncService.uploadPracticeSessions(databaseReference);
                FirebaseSyncService.uploadExerciseDifficulties(databaseReference);
                FirebaseSyncService.uploadWorkoutEvents(databaseReference);
                FirebaseSyncService.uploadLevelUpEvents(databaseReference);

                // The routing depends on local flags. With no recorded purchase it shows the
                // purchase screen; otherwise it shows the journey, or its description until that
                // has been seen.
                Purchases.getSharedInstance().getPurchaserInfo(new BasePurchaserInfoListener()
                {
                    @Override
                    public void onHasProEntitlement()
                    {
                        super.onHasProEntitlement();
                        //If we havent bought anything, but we have a revenuecat profile, then we have a returning user perhaps
                        if(!StorageService.getHasPurchasedAnyPackage())
                            userServiceSyncListener.showPurchase();
                        else
                        {
                            if(StorageService.getHasSeenMyJourneyDescription())
                                userServiceSyncListener.showJourney();
                            else
                                userServiceSyncListener.showJourneyDescription();
                        }

                        //If we havent applied, but have migrated, then we restore the highest level reached
                        if(StorageService.getHasDoneRevenueCatMigration() && getLevel() <= 1 && !StorageService.getHasAppliedRevenueCatMigrationFix())
                        {
                            // For a migrated user at level 1 or below, the max level and its start
                            // date are restored. For example, level 1 with a max of 5 becomes
                            // level 5. The flag is set in both branches, so later calls skip this
                            // restore.
                            setLevel(StorageService.getMaxLevelReached());
                            setLevelStartDate(StorageService.getMaxLevelReachedStartDate());
                            LevelingService.updateTrainingSession();

                            StorageService.setHasAppliedRevenueCatMigrationFix(true);
                        }
                        else
                            StorageService.setHasAppliedRevenueCatMigrationFix(true);
                    }

                    @Override
                    public void onHasNoEntitlement() {
                        super.onHasNoEntitlement();
                        // Same routing as the entitled case, without the migration restore.
                        if(!StorageService.getHasPurchasedAnyPackage())
                            userServiceSyncListener.showPurchase();
                        else
                        {
                            if(StorageService.getHasSeenMyJourneyDescription())
                                userServiceSyncListener.showJourney();
                            else
                                userServiceSyncListener.showJourneyDescription();
                        }
                    }
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError)
            {
                // On cancel, no merge or upload happens; only the listener and the log are told.
                userServiceSyncListener.syncDidFail();
                Log.d("FirebaseSyncActivity", databaseError.getMessage());
            }
        });

    }

    public static void initializeUserDetailsFromFirebaseUser(FirebaseUser firebaseUser, Context context)
    {
        // A missing or empty photo URL is stored as an empty string. A URL containing "s96-c" has
        // it replaced by "s400-c". A graph.facebook.com URL has each "/picture" replaced by
        // "/picture?height=400" to request a larger image.
        if(firebaseUser.getPhotoUrl() != null && !firebaseUser.getPhotoUrl().toString().isEmpty())
        {
            getUser().setProfilePhotoURL(firebaseUser.getPhotoUrl().toString());
            if(getUser().getProfilePhotoURL() != null && !getUser().getProfilePhotoURL().isEmpty())
            {
                if(getUser().getProfilePhotoURL().contains("s96-c"))
                    getUser().setProfilePhotoURL(getUser().getProfilePhotoURL().replace("s96-c", "s400-c"));
                else if(getUser().getProfilePhotoURL().contains("graph.facebook.com"))
                    getUser().setProfilePhotoURL(getUser().getProfilePhotoURL().replace("/picture", "/picture?height=400"));
            }
        }
        else
            getUser().setProfilePhotoURL("");
        // The display name is copied as given and may be null.
        getUser().setUserName(firebaseUser.getDisplayName());

        SharedPreferences sharedPreferences = context.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        //Configure the workout reminder only once
        if(!sharedPreferences.getBoolean("HasConfiguredAutomaticWorkoutReminder", false))
        {
            // The flag is written first and is never cleared here, so the default reminder is
            // considered once per preferences file.
            sharedPreferences.edit().putBoolean("HasConfiguredAutomaticWorkoutReminder", true).apply();
            //We set the default notification to 21:00, unless a reminder is already set
            if (!TrainingReminderUtils.isReminderSet(context))
            {
                // A default reminder at 21:00 is set, and its alarm scheduled, only when no
                // reminder already exists.
                TrainingReminderUtils.setReminder(21, 0, context);
                AlarmReceiver.setAlarm(context);
            }
        }
    }

    public static boolean isLoggedIn()
    {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // A user counts as logged in only when there is a current Firebase user with a non-empty
        // uid.
        return auth != null && auth.getCurrentUser() != null && !auth.getCurrentUser().getUid().isEmpty();
    }

    public static void ageLevelStartDate()
    {
        // 86400 seconds is one day. Both start dates (the max level's where one is recorded) move
        // back by a day, then the session is rebuilt.
        UserService.setLevelStartDate(UserService.getLevelStartDate().minusSeconds(86400));
        if (StorageService.getMaxLevelReachedStartDate() != null)
            StorageService.saveMaxLevelReachedStartDate(StorageService.getMaxLevelReachedStartDate().minusSeconds(86400));
        LevelingService.updateTrainingSession();
    }

    //region Private Variables
    private static User user;
    /**
     * Static caches shared by every method here and reset only by clearUser.
     */
    private static UserFirebase userFirebase;
    private FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference = firebaseDatabase.getReference();
    //endregion
}
