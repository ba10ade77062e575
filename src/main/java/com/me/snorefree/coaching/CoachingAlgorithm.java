/*
 * Builds a new training session and stores it. Level 0 draws three exercises at random from a
 * fixed set of uids, and higher levels take the exercise ids listed for the user's current day in
 * that level's plan. Both paths wrap each exercise with a random rep count set by its rep
 * duration. generateAndPersistNewTrainingSession is the only public entry that builds a session:
 * it picks the path, clears the day's rating and completion flags, then hands the session to
 * CoachingService for storage.
 */
package com.me.snorefree.coaching;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.me.snorefree.Constants;
import com.me.snorefree.coachingModels.Exercise;
import com.me.snorefree.model.CoachingExerciseWrapper;
import com.me.snorefree.model.TrainingSession;
import com.me.snorefree.service.StorageService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

/*
 * Builds new Training Sessions: level 0 picks a random set from a fixed pool of exercises,
 * higher levels take the exercises planned for the current day of the level.
 * The amount of reps for each exercise is randomized within a fixed time window.
 * */
public class CoachingAlgorithm {
    /**
     * The returned LiveData is the same object that was persisted, so callers observe exactly the
     * stored session. currentDay is used as a zero-based index into the level's day plan.
     */
    public static MutableLiveData<TrainingSession> generateAndPersistNewTrainingSession(LiveData<List<Exercise>> allExercises, int level, int currentDay) {
        MutableLiveData<TrainingSession> newTrainingSession;
        if (level == 0) {
            newTrainingSession = generateLevel0TrainingSession(allExercises, level);
        } else {
            newTrainingSession = generateTrainingSession(allExercises, level, currentDay);
        }

        // The rated set and the completion flag describe the previous session, so they must be
        // cleared before the new one is persisted.
        StorageService.setRatedExercisesForTheDay(new HashSet<String>()); // Reset the Rated Exercise for today, as we are starting a new day
        StorageService.setHasCompletedCurrentDay(false); // Reset has Completed current day as it is a new Training Session
        CoachingService.persistTrainingSession(newTrainingSession);
        return newTrainingSession;
    }

    private static MutableLiveData<TrainingSession> generateLevel0TrainingSession(LiveData<List<Exercise>> allExercises, int level) {
        List<Exercise> availableExercises = new ArrayList<>();

        // Only exercises whose uid appears here are eligible, and the match is on getUid, not
        // getExid as in the other levels.
        List<String> level0Exercises = Arrays.asList("ex-003", "ex-004", "ex-010", "ex-017", "ex-020", "ex-030");
        for (Exercise exercise : allExercises.getValue()) {
            if (level0Exercises.contains(exercise.getUid())) {
                availableExercises.add(exercise);
            }
        }

        MutableLiveData<TrainingSession> result = new MutableLiveData<>();
        // At least three of these uids must exist in allExercises, because
        // selectRandomSetOfExercises reads three shuffled indices.
        result.setValue(new TrainingSession(selectRandomSetOfExercises(availableExercises)));
        return result;
    }

    private static MutableLiveData<TrainingSession> generateTrainingSession(LiveData<List<Exercise>> allExercises, int level, int currentDay) {
        List<List<String>> allLevelExercisesNames;
        // Any level other than 1, 2 or 3, including 4 and above, falls through to the level 4
        // plan.
        switch (level) {
            case 1:
                allLevelExercisesNames = Constants.Companion.getLevel1Exercises();
                break;
            case 2:
                allLevelExercisesNames = Constants.Companion.getLevel2Exercises();
                break;
            case 3:
                allLevelExercisesNames = Constants.Companion.getLevel3Exercises();
                break;
            default:
                allLevelExercisesNames = Constants.Companion.getLevel4Exercises();
                break;
        }

        // A currentDay past the plan's end repeats the last day: with 7 days and currentDay 9,
        // index 6 is used.
        List<String> todaysLevelExercisesNames = allLevelExercisesNames.get(allLevelExercisesNames.size() - 1); // Always get the final day, and override it if there is one available
        if (allLevelExercisesNames.size() > currentDay) {
            todaysLevelExercisesNames = allLevelExercisesNames.get(currentDay);
        }

        List<Exercise> todaysExercises = new ArrayList<>();
        // Output keeps the order of the day's name list. An exercise appearing twice in
        // allExercises with the same exid is added twice, and unmatched names are dropped.
        for (String exerciseName : todaysLevelExercisesNames) {
            for (Exercise exercise : allExercises.getValue()) {
                if (exerciseName.equals(exercise.getExid())) {
                    todaysExercises.add(exercise);
                }
            }
        }

        MutableLiveData<TrainingSession> result = new MutableLiveData<>();
        List<CoachingExerciseWrapper> coachingExerciseWrapperList = new ArrayList<>();
        for (Exercise exercise : todaysExercises) {
            coachingExerciseWrapperList.add(generateCoachingExercise(exercise));
        }
        result.setValue(new TrainingSession(coachingExerciseWrapperList));
        return result;
    }

    /**
     * The rep count is chosen so that reps times rep duration falls roughly between 130 and 180: a
     * duration of 10 gives min ceil(13.0)=13, max ceil(18.0)=18, so 13 to 18 reps.
     */
    public static CoachingExerciseWrapper generateCoachingExercise(Exercise exercise) {
        int minimumReps = (int) Math.ceil(130.0F / exercise.getRepDuration());
        int maximumReps = (int) Math.ceil(180.0F / exercise.getRepDuration());
        return new CoachingExerciseWrapper(exercise, randomize(minimumReps, maximumReps));
    }

    private static int randomize(int min, int max) {
        Random rand = new Random();
        // Both bounds are inclusive: for 13 and 18, nextInt(6) yields 0 to 5, and adding 13 gives
        // 13 to 18.
        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * The candidates are shuffled by index rather than shuffling the list itself, so the caller's
     * list is not reordered.
     */
    private static List<CoachingExerciseWrapper> selectRandomSetOfExercises(List<Exercise> exercisesOrderedByPriority) {
        List<CoachingExerciseWrapper> coachingExercises = new ArrayList<>();

        List<Integer> intRandomArray = new ArrayList<>();
        for (int i = 0; i < exercisesOrderedByPriority.size(); i++) {
            intRandomArray.add(i);
        }

        Collections.shuffle(intRandomArray, new Random(System.nanoTime()));
        final int takeThisManyExercises = 3;
        // A fixed count of three means a list with fewer than three exercises makes get throw
        // IndexOutOfBoundsException.
        for (int i = 0; i < takeThisManyExercises; ++i) {
            coachingExercises.add(generateCoachingExercise(exercisesOrderedByPriority.get(intRandomArray.get(i))));
        }
        return coachingExercises;
    }
}
