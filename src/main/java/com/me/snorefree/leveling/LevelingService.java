/*
 * Entry points for leveling: setting a level with its start date, running the level-up check in
 * LevelingAlgorithm, scheduling the next level start, resetting the training session, and building
 * the summary Event stored at a level-up. All state lives in UserService, StorageService and
 * DataRepository, which these static methods read and write. buildLevelUpEvent reads the current
 * level and level start date, so calling it before updateLevel describes the level being finished.
 */
package com.me.snorefree.leveling;

import android.content.Context;

import com.me.snorefree.model.Event;
import com.me.snorefree.repository.DataRepository;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.service.UserService;
import com.me.snorefree.util.Util;

import io.realm.RealmList;

import java.util.List;

import org.threeten.bp.Duration;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;

public class LevelingService {

    /**
     * Starts the level at the current moment; the overload below takes an explicit start date
     * instead.
     */
    public static void updateLevel(int level) {
        UserService.setLevel(level);
        UserService.setLevelStartDate(LocalDateTime.now());
    }

    public static void updateLevel(int level, LocalDateTime newLevelStartDate) {
        UserService.setLevel(level);
        UserService.setLevelStartDate(newLevelStartDate);
    }

    /**
     * Passes the stored level and completed-day count to the algorithm, which makes any changes
     * itself.
     */
    public static void shouldLevelUp(Context context) {
        LevelingAlgorithm.shouldLevelUp(UserService.getLevel(), UserService.getCompletedDaysInCurrentLevel(), context);
    }

    public static void setNextLevelStartDate() {

        // midnight at the start of tomorrow
        LocalDateTime newNextLevelStartDate = LocalDateTime.of(LocalDate.now().plusDays(1), LocalTime.MIDNIGHT);

        // Writes the same date to the user and to storage so the two match.
        UserService.setNextLevelStartDate(newNextLevelStartDate);
        StorageService.syncNextLevelStartDate(newNextLevelStartDate);

    }

    /**
     * Delegates to shouldLevelUp with no further test.
     */
    public static void checkIfIsReadyToLevelUp(Context context) {
        shouldLevelUp(context);

    }
    public static void updateTrainingSession() {
        // clear/nil current session, user's session & cutoff time
        DataRepository.setTrainingSession(null);
        UserService.getUser().setTrainingSession(null);
        DataRepository.setTrainingSessionCutOffTime(null);

        // record cutoff time if none is set
        recordCutOffTime();

        // The returned session is not kept.
        DataRepository.getTrainingSession();

        // reset exercise limit
        DataRepository.setExerciseLimit(-1);

        // clear current event
        DataRepository.setEvent(null);

    }

    private static void recordCutOffTime() {
        // Stamps only when no cutoff exists, so an existing cutoff is left as it is.
        if (DataRepository.getTrainingSessionCutOffTime() == null) {
            DataRepository.setTrainingSessionCutOffTime(LocalDateTime.now());
        }
    }


    public static Event buildLevelUpEvent(Context context) {
        Event event = new Event();
        // A fresh RealmList is set first so addAll has a list to fill.
        event.setPracticeSessions(new RealmList<>());

        event.getPracticeSessions().addAll(StorageService.getPracticeSessionsForThisLevel());

        // The timestamp is the level's start, not the moment of levelling up.
        event.setTimestamp(UserService.getLevelStartDate());
        event.setType(0);

        event.setAverageDifficulty(Util.calculateAverageDifficulty(StorageService.getExercises().getValue()));
        event.setTotalTrainingTime(Util.calculateTotalTimeFromPracticeSessions(event.getPracticeSessions()));
        event.setTotalExercisesDone(Util.numberOfUniqueExercisesCompleted(Util.filterPS(event.getPracticeSessions())));
        event.setWorkingDays(Util.calculateWorkingDays());
        // count the level's start day, and at least one day
        event.setTotalDays(Duration.between(UserService.getLevelStartDate(), LocalDateTime.now()).toDays() != 0 ? 1 + (int) Duration.between(UserService.getLevelStartDate(), LocalDateTime.now()).toDays() : 1);
        event.setLevel(UserService.getLevel());


        event.setTitle(Util.getLevelTitle(event.getLevel(), context));

        List<Event> events = StorageService.getCurrentLevelWorkoutEvents();

        // Sum of target times across this level's workout events, the denominator of the
        // completion rate.
        int totalTargetWorkoutMinutes = 0;

        for (Event eventItem:events) {
            totalTargetWorkoutMinutes += eventItem.getTargetTime();
        }

        // A zero total, from no events or all-zero targets, stores 0 instead of dividing by zero.
        if (totalTargetWorkoutMinutes == 0) {
            event.setCompletionRate( 0 );
        } else {

            // The float cast avoids integer division. Example: 45 trained against 60 targeted
            // gives 0.75, and training beyond the target gives more than 1.
            float completionRate = (float)event.getTotalTrainingTime() / totalTargetWorkoutMinutes;
            event.setCompletionRate(completionRate);
        }


        return event;
    }

    /**
     * Caps at 4: 0 gives 1, 3 gives 4, and 4 or higher gives 4.
     */
    public static int levelUp(int currentLevel) {
        if (currentLevel < 4) {
            return currentLevel + 1;
        }
        return 4;
    }

}
