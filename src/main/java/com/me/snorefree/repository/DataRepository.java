/*
 * Keeps the app's workout state in static fields shared by every caller, and loads some of it
 * lazily. The training session comes from CoachingService and is reloaded once its date falls
 * before today. The current workout event comes from StorageService, and the practice cut-off time
 * defaults to the training session's date. Practice totals are summed from stored practice
 * sessions since that cut-off time, and they drive exercise navigation, progress and completion
 * rates. Navigation starts at index -1, moves forward with goToNextExercise, skips any exercise
 * practiced to at least 90% of its duration and ends at getExerciseLimit.
 */
package com.me.snorefree.repository;

import androidx.lifecycle.MutableLiveData;

import com.me.snorefree.coaching.CoachingService;
import com.me.snorefree.coachingModels.Exercise;
import com.me.snorefree.model.CoachingExerciseWrapper;
import com.me.snorefree.model.Event;
import com.me.snorefree.model.Goodie;
import com.me.snorefree.model.PracticeSession;
import com.me.snorefree.model.TrainingSession;
import com.me.snorefree.service.StorageService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;

public class DataRepository {

    // Don't forget to add new bundle videos names here
    public static List<String> bundledVideos = Arrays.asList("vid_104", "vid_206", "vid_304", "vid_405", "dario_intro_1", "dario_intro_2");

    /**
     * Cached per day; read it through getTrainingSession, which stores the session from
     * CoachingService when this is null or dated before today.
     */
    private static MutableLiveData<TrainingSession> trainingSession;
    private static LocalDateTime trainingSessionDate;
    /**
     * Start of the window in which stored practice sessions count toward every practice total;
     * filled lazily by getTrainingSessionCutOffTime.
     */
    private static LocalDateTime trainingSessionCutOffTime;
    private static LocalDateTime currentDate;
    /**
     * Workout event that new practice sessions are appended to; null means it is loaded from
     * StorageService on the next getEvent call.
     */
    private static Event event;
    private static LocalDateTime practiceStartedAt;
    private static boolean timerRunning;
    private static Exercise exercise;
    private static int exerciseDifficulty;
    private static int ticker;
    private static int currentExerciseIndex = -1; // used -1 to represent that the workout hasn't startet yet
    private static long currentExerciseTargetDuration;
    private static long currentExerciseRemainingDuration;
    private static LocalDateTime currentExerciseStartTime;
    private static long currentExerciseTotalPracticeTime;
    /**
     * Holds the result of the latest getTotalPracticeTime call, in seconds, for whichever exercise
     * title was asked for last.
     */
    private static int totalPracticeTime;
    private static int videoAssets = 0;
    /**
     * Holds the latest getTotalPracticeTimes result: seconds practiced across all exercises since
     * the cut-off time.
     */
    private static int totalPracticeTimes;
    /**
     * Latest getWorkoutCompletionRate result, a whole percentage from 0 to 100.
     */
    private static float workoutCompletionRate;

    // Goodie
    private static Goodie goodie;
    private static boolean audioResponseEnabled;

    // Extra mile
    private static boolean extraMile = false;
    /**
     * Highest exercise index the workout covers, inclusive; -1 means unset, and outside extra mile
     * mode getExerciseLimit then derives it as the last index of the training session.
     */
    private static int exerciseLimit = -1;

    // File info
    private static long fileSize;
    /**
     * Together with fileSize this is a one-shot value: the getters return it and then reset it, to
     * an empty string here and to 0 for the size.
     */
    private static String fileName = "";

    // Override and delete IDs
    private static List<String> practiceSessionOverrideIds;
    private static List<String> levelupEventsOverrideIds;
    private static List<String> workoutEventsOverrideIds;
    private static List<String> practiceSessionDeleteIds;
    private static List<String> levelupEventsDeleteIds;
    private static List<String> workoutEventsDeleteIds;

    // User data
    private static int currentUserLevel;
    private static int userAvatar;
    private static String userFirstName;

    // User preferences (settings)
    private static boolean hasSeenMyDayDescription;

    /**
     * Stores a practice session through StorageService. When a workout event exists or can be
     * loaded, the stored session is also appended to it; with no event the session is only stored.
     */
    public static void createPracticeSession(String uid, String exerciseTitle, String exerciseUid, LocalDateTime practiceStartedAt, LocalDateTime practiceEndedAt, boolean isExtraMile) {
        PracticeSession practiceSession = StorageService.createPracticeSession(uid, exerciseTitle, exerciseUid, practiceStartedAt, practiceEndedAt, isExtraMile);

        // Add created practice session to workout event
        if (DataRepository.getEvent() != null) {
            StorageService.appendPracticeSessionToWorkoutEvent(DataRepository.getEvent(), practiceSession);
        }
    }

    /**
     * Returns how many whole times the practice time since the cut-off covers the target duration
     * up to the exercise limit, using integer division: against a 600 s target, 300 s gives 0, 600
     * s gives 1 and 1300 s gives 2.
     */
    public static int getWorkoutProgress() {
        int targetTime = getTargetDuration();
        // A zero target, for example when the limit is -1 and no duration is summed, returns 0
        // instead of dividing by zero.
        if (targetTime == 0) {
            return 0;
        } else {
            return getTotalPracticeTimes() / targetTime;
        }
    }

    /**
     * Returns total target duration for workout
     *
     * @return total target duration for workout
     */
    private static int getTargetDuration() {
        // The bound is inclusive, as in the other loops up to the limit: with a limit of 3,
        // indexes 0 to 3 are summed.
        int targetTime = 0;
        for (int i = 0; i <= getExerciseLimit(); i++) {
            // Each index up to the limit must exist in the list, so a limit set through
            // setExerciseLimit has to stay below the number of exercises.
            targetTime += getTrainingSession().getValue().getCoachingExerciseWrappers().get(i).getDuration();
        }
        return targetTime;
    }

    /* Get TrainingSession */

    public static MutableLiveData<TrainingSession> getTrainingSession() {
        // Reloading replaces the stored LiveData reference with the one CoachingService returns;
        // code holding the previous reference keeps that object.
        if (isTrainingSessionObsolete()) {
            trainingSession = CoachingService.getTrainingSession();
        }
        return trainingSession;
    }

    /**
     * Makes the next getTrainingSession call reload from CoachingService; the cut-off time and
     * exercise limit already derived from the old session are left as they are.
     */
    public static void clearTrainingSession() {
        trainingSession = null;
    }

    private static boolean isTrainingSessionObsolete() {
        if (trainingSession != null) {
            TrainingSession saved = trainingSession.getValue();
            // A cached LiveData without a value throws a NullPointerException here instead of
            // being treated as obsolete.
            Objects.requireNonNull(saved);

            // Compares against today's midnight, so a session dated any time today stays valid,
            // while one dated yesterday at 23:59 is reloaded.
            if (saved.getDate().isBefore(LocalDate.now().atStartOfDay())) {
                // saved date is older than current date
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public static int getUserAvatar() {
        return userAvatar;
    }

    public static void setUserAvatar(int userAvatar) {
        DataRepository.userAvatar = userAvatar;
    }

    public static String getUserFirstName() {
        return userFirstName;
    }

    public static void setUserFirstName(String userFirstName) {
        DataRepository.userFirstName = userFirstName;
    }

    public static boolean isHasSeenMyDayDescription() {
        return hasSeenMyDayDescription;
    }

    public static void setHasSeenMyDayDescription(boolean hasSeenMyDayDescription) {
        DataRepository.hasSeenMyDayDescription = hasSeenMyDayDescription;
    }

    public static void setTrainingSession(MutableLiveData<TrainingSession> trainingSession) {
        DataRepository.trainingSession = trainingSession;
    }

    public static LocalDateTime getTrainingSessionDate() {
        return trainingSessionDate;
    }

    public static void setTrainingSessionDate(LocalDateTime trainingSessionToday) {
        DataRepository.trainingSessionDate = DataRepository.getTrainingSession().getValue().getDate();
    }

    /**
     * Falls back to the training session's date on first use and stores that value. Later calls
     * keep returning it until setTrainingSessionCutOffTime replaces it, even after the training
     * session is reloaded.
     */
    public static LocalDateTime getTrainingSessionCutOffTime() {
        LocalDateTime cutOffTime;
        if (trainingSessionCutOffTime == null) {
            cutOffTime = DataRepository.getTrainingSession().getValue().getDate();
        } else {
            cutOffTime = trainingSessionCutOffTime;
        }
        DataRepository.trainingSessionCutOffTime = cutOffTime;
        return cutOffTime;
    }

    public static void setTrainingSessionCutOffTime(LocalDateTime trainingSessionCutOffTime) {
        DataRepository.trainingSessionCutOffTime = trainingSessionCutOffTime;
    }

    public static LocalDateTime getCurrentDate() {
        return currentDate;
    }

    public static void setCurrentDate(LocalDateTime currentDate) {
        DataRepository.currentDate = currentDate;
    }

    /**
     * Loads the event lazily; after setEvent(null) the next call asks StorageService again.
     */
    public static Event getEvent() {
        if (event == null) {
            event = StorageService.getCurrentWorkoutEvent();
        }
        return event;
    }

    public static void setEvent(Event event) {
        DataRepository.event = event;
    }

    public static int getTicker() {
        return ticker;
    }

    public static void setTicker(int ticker) {
        DataRepository.ticker = ticker;
    }

    public static int getCurrentExerciseIndex() {
        return currentExerciseIndex;
    }

    public static void setCurrentExerciseIndex(int currentExerciseIndex) {
        DataRepository.currentExerciseIndex = currentExerciseIndex;
    }

    /**
     * Calculate the next exercise
     * Skip the exercise if it is classified as completed
     *
     * @return the index of the next exercise
     */
    private static int calculateNextExerciseIndex() {
        // Starts from the current index, so with -1 (workout not started) the first candidate is
        // index 0.
        int nextExerciseIndex = getCurrentExerciseIndex();

        // Each pass moves one index forward and stops at the first exercise whose practice time
        // since the cut-off is below 90% of its duration. With a duration of 60 s, 53 s practiced
        // (0.88) stops here, while 54 s (0.9) counts as completed and is skipped.
        do {
            // Go to the next exercise
            nextExerciseIndex++;

            // Return -1 as indicator if all exercises are completed
            if (nextExerciseIndex > getExerciseLimit()) {
                // Past the limit the result is -1, the same value as a workout that has not
                // started, so goToNextExercise then leaves the index in that state.
                return -1;
            }
        } while (!((float) getTotalPracticeTime(trainingSession.getValue().getCoachingExerciseWrappers().get(nextExerciseIndex).getExercise().getTitle()) / trainingSession.getValue().getCoachingExerciseWrappers().get(nextExerciseIndex).getDuration() < 0.9f)); // Loop as long as the current exercise is completed
        return nextExerciseIndex;
    }

    /**
     * Checks if there is a next exercise in the workout
     *
     * @return true if the exercise limit has not been reached and not all other exercises are completed
     */
    public static boolean hasNextExercise() {
        // True only when the current index is below the limit and at least one exercise up to the
        // limit, other than the current one, is still under 90%.
        if (getCurrentExerciseIndex() < getExerciseLimit() && (!allOtherExercisesCompleted())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks if all exercises other than the current one are completed
     */
    public static boolean allOtherExercisesCompleted() {

        // Example: Exercise index at 0 and exercise limit at 3:
        //   Check if there is one exercise index from 0 to 3 inclusive that has not been completed yet
        for (int i = 0; i <= getExerciseLimit(); i++) {
            // With no current exercise (index -1 or outside the list) no entry is skipped. Entries
            // are compared by uid, so every entry sharing the current uid is skipped, while
            // practice time is looked up by title.
            if (getCurrentExercise() == null || !getCurrentExercise().getExercise().getUid().equals(DataRepository.getTrainingSession().getValue().getCoachingExerciseWrappers().get(i).getExercise().getUid())) {
                if ((float) getTotalPracticeTime(DataRepository.getTrainingSession().getValue().getCoachingExerciseWrappers().get(i).getExercise().getTitle()) / DataRepository.getTrainingSession().getValue().getCoachingExerciseWrappers().get(i).getDuration() < 0.9f) {
                    return false;
                }
            }
        }
        // Reached when every other exercise up to the limit is at 90% or more; with a limit of -1
        // the loop does not run and the answer is true.
        return true;
    }

    public static LocalDateTime getPracticeStartedAt() {
        return practiceStartedAt;
    }

    public static void setPracticeStartedAt(LocalDateTime practiceStartedAt) {
        DataRepository.practiceStartedAt = practiceStartedAt;
    }

    public static Exercise getExercise() {
        return exercise;
    }

    public static void setExercise(Exercise exercise) {
        DataRepository.exercise = exercise;
    }

    public static int getExerciseDifficulty() {
        return exerciseDifficulty;
    }

    public static void setExerciseDifficulty(int exerciseDifficulty) {
        DataRepository.exerciseDifficulty = exerciseDifficulty;
    }

    public static boolean isTimerRunning() {
        return timerRunning;
    }

    public static void setTimerRunning(boolean timerRunning) {
        DataRepository.timerRunning = timerRunning;
    }

    /**
     * Seconds practiced for one exercise, matched by title, since the cut-off time; the result is
     * also kept in the totalPracticeTime field.
     */
    public static int getTotalPracticeTime(String exerciseTitle) {
        List<PracticeSession> exercisePracticeSessions = StorageService.getPracticeSessionsSinceCutOffTimeForExercise(exerciseTitle, getTrainingSessionCutOffTime());
        totalPracticeTime = calculateTotalPracticeTime(exercisePracticeSessions);

        return totalPracticeTime;
    }

    /**
     * Calculate total practice time
     *
     * @param practiceSessions list of practice sessions the total practice time should be calculated from
     * @return total practice time in seconds
     */
    private static int calculateTotalPracticeTime(List<PracticeSession> practiceSessions) {
        int totalPracticeTime = 0;

        for (PracticeSession practiceSession : practiceSessions) {
            // Each session is cut to whole seconds before it is added, so two sessions of 1500 ms
            // add up to 2 s, not 3 s; an empty list gives 0.
            totalPracticeTime += practiceSession.getDurationInMillis() / 1000L;
        }
        return totalPracticeTime;
    }

    public static void setTotalPracticeTime(int totalPracticeTime) {
        DataRepository.totalPracticeTime = totalPracticeTime;
    }

    public static int getVideoAssets() {
        return videoAssets;
    }

    public static void setVideoAssets(int videoAssets) {
        DataRepository.videoAssets = videoAssets;
    }

    /**
     * Sum of all practice sessions since the training session cut-off time
     *
     * @return total practice duration in seconds
     */
    public static int getTotalPracticeTimes() {
        // Counts sessions of all exercises since the cut-off time, not only those in the training
        // session.
        List<PracticeSession> practiceSessions = StorageService.getPracticeSessionsSinceCutOffTime(getTrainingSessionCutOffTime());

        totalPracticeTimes = calculateTotalPracticeTime(practiceSessions);
        return totalPracticeTimes;
    }

    public static void setTotalPracticeTimes(int totalPracticeTimes) {
        DataRepository.totalPracticeTimes = totalPracticeTimes;
    }

    /**
     * Get the workout completion rate
     *
     * @return percentage of completed workout time
     */
    public static float getWorkoutCompletionRate() {
        workoutCompletionRate = calculateWorkoutCompletionRate();
        return workoutCompletionRate;
    }

    /**
     * Sums durations and practice times over every exercise in the training session, ignoring the
     * exercise limit, and turns the ratio into a whole percentage capped at 100.
     */
    private static float calculateWorkoutCompletionRate() {
        float workoutCompletionRate;
        float totalWorkoutTime = 0;
        int totalPracticeTime = 0;
        TrainingSession trainingSession = DataRepository.getTrainingSession().getValue();
        Objects.requireNonNull(trainingSession);
        for (CoachingExerciseWrapper coachingExerciseWrapper : trainingSession.getCoachingExerciseWrappers()) {
            totalWorkoutTime += coachingExerciseWrapper.getDuration();
            totalPracticeTime += getTotalPracticeTime(coachingExerciseWrapper.getExercise().getTitle());
        }
        // totalWorkoutTime is a float, so this is a floating-point division.
        workoutCompletionRate = totalPracticeTime / totalWorkoutTime;

        // Anything at or above the target is capped: 700 s practiced against 600 s gives 100, not
        // 117.
        if (workoutCompletionRate >= 1) {
            workoutCompletionRate = 1f * 100;
        } else {
            // Rounds to a whole percentage by formatting with no decimals and parsing the text
            // back: 0.456 becomes "46" and then 46.
            String strWorkoutCompletionRate = String.format(Locale.getDefault(), "%.0f", workoutCompletionRate * 100);
            workoutCompletionRate = Integer.valueOf(strWorkoutCompletionRate);
        }

        return workoutCompletionRate;
    }

    public static Goodie getGoodie() {
        return goodie;
    }

    public static void setGoodie(Goodie goodie) {
        DataRepository.goodie = goodie;
    }

    public static boolean isAudioResponseEnabled() {
        return audioResponseEnabled;
    }

    public static void setAudioResponseEnabled(boolean audioResponseEnabled) {
        DataRepository.audioResponseEnabled = audioResponseEnabled;
    }

    public static boolean isExtraMile() {
        return extraMile;
    }

    /**
     * Calculate the target duration of the training session
     *
     * @return sum of the durations of all exercises in the training session
     */
    public static int getTrainingSessionTargetTime() {
        // Unlike getTargetDuration, this sums every exercise in the session regardless of the
        // exercise limit.
        int targetTime = 0;

        for (CoachingExerciseWrapper coachingExerciseWrapper : DataRepository.getTrainingSession().getValue().getCoachingExerciseWrappers()) {
            targetTime += coachingExerciseWrapper.getDuration();
        }

        return targetTime;
    }

    public static void setExtraMile(boolean extraMile) {
        DataRepository.extraMile = extraMile;
    }

    public static int getExerciseLimit() {
        // Derived once and cached, so it keeps this value even when a later training session has a
        // different number of exercises, until setExerciseLimit changes it. In extra mile mode it
        // is not derived and stays -1 until it is set.
        if (exerciseLimit == -1 && !isExtraMile()) {
            exerciseLimit = DataRepository.getTrainingSession().getValue().getCoachingExerciseWrappers().size() - 1;
        }
        return exerciseLimit;
    }

    public static void setExerciseLimit(int exerciseLimit) {
        DataRepository.exerciseLimit = exerciseLimit;
    }

    /**
     * Read-once: returns the stored size and resets it to 0, so a second call returns 0 unless
     * setFileSize ran in between.
     */
    public static long getFileSize() {
        long returnSize = fileSize;
        setFileSize(0);
        return returnSize;
    }

    public static void setFileSize(long fileSize) {
        DataRepository.fileSize = fileSize;
    }

    /**
     * Same read-once rule as getFileSize: the name is returned and replaced by an empty string.
     */
    public static String getFileName() {
        String returnName = String.valueOf(fileName);
        // Reset fileName
        setFileName("");
        return returnName;
    }

    public static void setFileName(String fileName) {
        DataRepository.fileName = fileName;
    }

    public static long getCurrentExerciseRemainingDuration() {
        return currentExerciseRemainingDuration;
    }

    public static void setCurrentExerciseRemainingDuration(long currentExerciseRemainingDuration) {
        DataRepository.currentExerciseRemainingDuration = currentExerciseRemainingDuration;
    }

    public static long getCurrentExerciseTargetDuration() {
        return currentExerciseTargetDuration;
    }

    public static void setCurrentExerciseTargetDuration(int currentExerciseTargetDuration) {
        DataRepository.currentExerciseTargetDuration = currentExerciseTargetDuration;
    }

    public static LocalDateTime getCurrentExerciseStartTime() {
        return currentExerciseStartTime;
    }

    public static void setCurrentExerciseStartTime(LocalDateTime currentExerciseStartTime) {
        DataRepository.currentExerciseStartTime = currentExerciseStartTime;
    }

    public static long getCurrentExerciseTotalPracticeTime() {
        return currentExerciseTotalPracticeTime;
    }

    public static void setCurrentExerciseTotalPracticeTime(long currentExerciseTotalPracticeTime) {
        DataRepository.currentExerciseTotalPracticeTime = currentExerciseTotalPracticeTime;
    }

    /**
     * Puts navigation back to the not-started state, so the next goToNextExercise starts checking
     * at index 0.
     */
    public static void resetCurrentExerciseIndex() {
        setCurrentExerciseIndex(-1);
    }

    /**
     * Moves to the next exercise below 90%, or to -1 when none is left up to the limit.
     */
    public static void goToNextExercise() {
        setCurrentExerciseIndex(calculateNextExerciseIndex());
    }

    public static CoachingExerciseWrapper getCurrentExercise() {
        // Both -1 and any index at or past the list size lead to the null branch.
        if (getCurrentExerciseIndex() >= 0 && getCurrentExerciseIndex() < DataRepository.getTrainingSession().getValue().getCoachingExerciseWrappers().size()) {
            return DataRepository.getTrainingSession().getValue().getCoachingExerciseWrappers().get(getCurrentExerciseIndex());
        } else {
            // Index out of range: there is no current exercise
            return null;
        }
    }

    /**
     * Works like calculateWorkoutCompletionRate but only over indexes 0 to the exercise limit:
     * with durations of 300 s and 300 s and a limit of 0, 240 s practiced on the first exercise
     * gives 80.
     */
    public static float getExtraMileWorkoutCompletionRate() {
        float workoutCompletionRate;
        int totalWorkoutTime = 0;
        int totalPracticeTime = 0;
        for (int i = 0; i <= getExerciseLimit(); i++) {
            totalPracticeTime += getTotalPracticeTime(DataRepository.getTrainingSession().getValue().getCoachingExerciseWrappers().get(i).getExercise().getTitle());
            totalWorkoutTime += DataRepository.getTrainingSession().getValue().getCoachingExerciseWrappers().get(i).getDuration();
        }
        // The cast makes this a floating-point division of the two integer sums.
        workoutCompletionRate = (float) totalPracticeTime / totalWorkoutTime;
        if (workoutCompletionRate >= 1) {
            workoutCompletionRate = 1f * 100;
        } else {
            String strWorkoutCompletionRate = String.format(Locale.getDefault(), "%.0f", workoutCompletionRate * 100);
            workoutCompletionRate = Integer.valueOf(strWorkoutCompletionRate);
        }

        return workoutCompletionRate;
    }

    // Unlike getExtraMileWorkoutCompletionRate it does not round the workout completion rate
    // and returns the plain ratio instead of a percentage
    public static float getExtraMileWorkoutCompletionRateForRating() {
        int totalPracticeTime = 0;
        int totalWorkoutTime = 0;
        for (int i = 0; i <= getExerciseLimit(); i++) {
            totalPracticeTime += getTotalPracticeTime(DataRepository.getTrainingSession().getValue().getCoachingExerciseWrappers().get(i).getExercise().getTitle());
            totalWorkoutTime += DataRepository.getTrainingSession().getValue().getCoachingExerciseWrappers().get(i).getDuration();
        }
        // For example, 660 s practiced against 600 s returns 1.1, where the rounded variant
        // returns 100.
        return (float) totalPracticeTime / totalWorkoutTime;
    }

    /**
     * Each list is created on first access and returned as the stored list itself, so callers
     * adding IDs change the shared state directly. A setter given null makes the next get create
     * an empty list again.
     */
    public static List<String> getPracticeSessionOverrideIds() {
        if (practiceSessionOverrideIds == null) {
            practiceSessionOverrideIds = new ArrayList<>();
        }
        return practiceSessionOverrideIds;
    }

    public static void setPracticeSessionOverrideIds(List<String> practiceSessionOverrideIdsParam) {
            practiceSessionOverrideIds = practiceSessionOverrideIdsParam;
    }

    public static List<String> getLevelupEventsOverrideIds() {
        if (levelupEventsOverrideIds == null) {
            levelupEventsOverrideIds = new ArrayList<>();
        }
        return levelupEventsOverrideIds;
    }

    public static void setLevelupEventsOverrideIds(List<String> levelupEventsOverrideIdsParam) {
        levelupEventsOverrideIds = levelupEventsOverrideIdsParam;
    }

    public static List<String> getWorkoutEventsOverrideIds() {
        if (workoutEventsOverrideIds == null) {
            workoutEventsOverrideIds = new ArrayList<>();
        }
        return workoutEventsOverrideIds;
    }

    public static void setWorkoutEventsOverrideIds(List<String> workoutEventsOverrideIdsParam) {
        workoutEventsOverrideIds = workoutEventsOverrideIdsParam;
    }

    public static List<String> getPracticeSessionDeleteIds() {
        if (practiceSessionDeleteIds == null) {
            practiceSessionDeleteIds = new ArrayList<>();
        }
        return practiceSessionDeleteIds;
    }

    public static void setPracticeSessionDeleteIds(List<String> practiceSessionDeleteIds) {
        DataRepository.practiceSessionDeleteIds = practiceSessionDeleteIds;
    }

    public static List<String> getLevelupEventsDeleteIds() {
        if (levelupEventsDeleteIds == null) {
            levelupEventsDeleteIds = new ArrayList<>();
        }
        return levelupEventsDeleteIds;
    }

    public static void setLevelupEventsDeleteIds(List<String> levelupEventsDeleteIds) {
        DataRepository.levelupEventsDeleteIds = levelupEventsDeleteIds;
    }

    public static List<String> getWorkoutEventsDeleteIds() {
        if (workoutEventsDeleteIds == null) {
            workoutEventsDeleteIds = new ArrayList<>();
        }
        return workoutEventsDeleteIds;
    }

    public static void setWorkoutEventsDeleteIds(List<String> workoutEventsDeleteIds) {
        DataRepository.workoutEventsDeleteIds = workoutEventsDeleteIds;
    }
}
