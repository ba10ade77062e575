/*
 * Drives the leveling rules and the daily exercise plan through Robolectric. Users are moved
 * between level 0 (the trial) and higher levels either by tapping the My Day tab through the
 * Training helpers or by calling LevelingService directly. Each day's session comes from
 * CoachingAlgorithm and the fixed plan tables in Constants. Assertions read the local UserService
 * and StorageService state and also the stored user data through Training.userData, so the two are
 * checked against each other. Sessions are compared as lists of exids built by exids.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.database.DataSnapshot;
import com.me.snorefree.BottomNavBarActivity;
import com.me.snorefree.Constants;
import com.me.snorefree.R;
import com.me.snorefree.coaching.CoachingAlgorithm;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.Training;
import com.me.snorefree.leveling.LevelingService;
import com.me.snorefree.model.CoachingExerciseWrapper;
import com.me.snorefree.model.Event;
import com.me.snorefree.model.TrainingSession;
import com.me.snorefree.repository.DataRepository;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.service.UserService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Levels and the daily plan. */
@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

    /**
     * These are uids, not exids: the level-0 test compares each chosen exercise's getUid against
     * this list.
     */
    private static final List<String> TRIAL_EXERCISES = Arrays.asList("ex-003", "ex-004", "ex-010", "ex-017", "ex-020", "ex-030");

    private final Screens screens = new Screens();

    /**
     * The services hold static state, so each test begins from Training.reset() and cannot see
     * levels, events or sessions left by another test.
     */
    @Before
    public void fresh() {
        Training.reset();
    }

    @Test
    public void aSubscriberMovesUpFromTheTrialWithItsEvent() {
        BottomNavBarActivity app = Training.subscriber(screens, "anna@mail.example");
        // A birth year is saved before the tap, as in MyDayTest, where a level-1 user without one
        // is sent to PersonalDataWelcomeActivity.
        StorageService.saveBirthDate(1970);
        Training.tap(app, R.id.navigation_my_day);

        assertEquals(1, UserService.getLevel());
        // The level is read twice, from UserService and from the stored currentLevel field, and
        // both must be 1.
        assertEquals(Long.valueOf(1), Training.userData("currentLevel").getValue(Long.class));
        List<Event> levelUps = StorageService.getLevelUpEvents();
        assertEquals(1, levelUps.size());
        // The stored event sits under levelUpEvents/ keyed by the same uid as the local Event, and
        // its level child must be 1.
        DataSnapshot saved = Training.userData("levelUpEvents/" + levelUps.get(0).getUid());
        assertEquals(Long.valueOf(1), saved.child("level").getValue(Long.class));
        assertTrue(StorageService.getLevelUpGoodiePermission());
        // Once the user has risen, today's session must be day 0 of the level-1 plan.
        assertEquals(Constants.Companion.getLevel1Exercises().get(0), exids(DataRepository.getTrainingSession()));
    }

    @Test
    public void aTrialUserStaysAtLevel0ThroughMyDayAndARating() {
        BottomNavBarActivity app = Training.settledTrialUser(screens, "ben@mail.example");
        // The plan is captured before any action, so the final assertion proves that neither the
        // tab tap nor a direct shouldLevelUp call rebuilt it.
        List<String> plan = exids(DataRepository.getTrainingSession());
        Training.tap(app, R.id.navigation_my_day);
        // Calling shouldLevelUp directly checks that the rule itself keeps a trial user at level
        // 0, not only the tab flow.
        LevelingService.shouldLevelUp(RuntimeEnvironment.getApplication());

        assertEquals(0, UserService.getLevel());
        assertTrue(StorageService.getLevelUpEvents().isEmpty());
        assertFalse(StorageService.getLevelUpGoodiePermission());
        assertEquals(plan, exids(DataRepository.getTrainingSession()));
    }

    @Test
    public void level0TakesThreeOfTheSixTrialExercises() {
        // Only the exercise catalogue is imported; no signed-in user is needed to generate
        // sessions.
        StorageService.importData(RuntimeEnvironment.getApplication());
        // Ten regenerations check that every session produced obeys the rules, not just the first
        // one.
        for (int run = 0; run < 10; run++) {
            // The day is marked rated and completed before each generation, so the last two
            // assertions show that generating a session clears both.
            StorageService.setRatedExercisesForTheDay(Collections.singleton("ex-001"));
            StorageService.setHasCompletedCurrentDay(true);
            CoachingAlgorithm.generateAndPersistNewTrainingSession(StorageService.getExercisesSortedByPriority(), 0, 0);

            List<String> uids = new ArrayList<>();
            for (CoachingExerciseWrapper w : StorageService.getTrainingSession().getValue().getCoachingExerciseWrappers()) {
                uids.add(w.getExercise().getUid());
                // Each duration must fall in [130, 180 + repDuration). For example, with a
                // repDuration of 20 the accepted range is 130 to 199.
                assertTrue(w.getDuration() >= 130 && w.getDuration() < 180 + w.getExercise().getRepDuration());
            }
            // Putting the uids in a set makes a repeated exercise fail the count of 3.
            assertEquals(3, new HashSet<>(uids).size());
            assertTrue(TRIAL_EXERCISES.containsAll(uids));
            assertTrue(StorageService.getRatedExercisesForTheDay().isEmpty());
            assertFalse(StorageService.hasCompletedCurrentDay());
        }
    }

    @Test
    public void levelsOneToFourFollowTheirPlans() {
        StorageService.importData(RuntimeEnvironment.getApplication());
        List<List<List<String>>> plans = Arrays.asList(Constants.Companion.getLevel1Exercises(),
                Constants.Companion.getLevel2Exercises(), Constants.Companion.getLevel3Exercises(),
                Constants.Companion.getLevel4Exercises());
        for (int level = 1; level <= 4; level++) {
            List<List<String>> plan = plans.get(level - 1);
            // past its last day a plan repeats that day
            for (int day = 0; day <= plan.size(); day++) {
                assertEquals("level " + level + " day " + day, plan.get(Math.min(day, plan.size() - 1)),
                        exids(CoachingAlgorithm.generateAndPersistNewTrainingSession(StorageService.getExercisesSortedByPriority(), level, day)));
            }
        }
    }

    @Test
    public void levelsGoUpAfterTheirDaysWithAnEvent() {
        Training.settledTrialUser(screens, "anna@mail.example");
        // Only levels 1 to 3 need their day counts, because level 4 is checked separately at the
        // end.
        int[] days = {Constants.Companion.getLevel1Exercises().size(), Constants.Companion.getLevel2Exercises().size(),
                Constants.Companion.getLevel3Exercises().size()};
        for (int level = 1; level <= 3; level++) {
            LevelingService.updateLevel(level);
            LevelingService.setNextLevelStartDate();
            // Completing one day fewer than the plan length must leave the level unchanged.
            UserService.setCompletedDaysInCurrentLevel(days[level - 1] - 1);
            LevelingService.shouldLevelUp(RuntimeEnvironment.getApplication());
            assertEquals(level, UserService.getLevel());
            // Each earlier round added one event, so before this round's level-up there are level
            // − 1 events.
            assertEquals(level - 1, StorageService.getLevelUpEvents().size());

            // Reaching the full plan length triggers the level-up.
            UserService.setCompletedDaysInCurrentLevel(days[level - 1]);
            LevelingService.shouldLevelUp(RuntimeEnvironment.getApplication());
            assertEquals(level + 1, UserService.getLevel());
            // A level-up resets the day counter to 0 and removes nextLevelStartDate from the
            // stored data.
            assertEquals(0, UserService.getCompletedDaysInCurrentLevel());
            assertFalse(Training.userData("nextLevelStartDate").exists());
            List<Event> levelUps = StorageService.getLevelUpEvents();
            assertEquals(level, levelUps.size());
            // The newest event is last in the list, and its stored level must equal the loop's
            // level.
            Event event = levelUps.get(levelUps.size() - 1);
            assertEquals(Long.valueOf(level), Training.userData("levelUpEvents/" + event.getUid() + "/level").getValue(Long.class));
        }
        // the last level has no level above it
        UserService.setCompletedDaysInCurrentLevel(Constants.Companion.getLevel4Exercises().size());
        // Level 4 stays put and no fourth event is written, so the count stays at 3.
        LevelingService.shouldLevelUp(RuntimeEnvironment.getApplication());
        assertEquals(4, UserService.getLevel());
        assertEquals(3, StorageService.getLevelUpEvents().size());
    }

    @Test
    public void theNextDayBringsTheNextPlan() {
        Training.settledTrialUser(screens, "anna@mail.example");
        LevelingService.updateLevel(1);
        // The session is rebuilt directly for level 1, and with no completed days it gives day 0
        // of the plan.
        LevelingService.updateTrainingSession();
        assertEquals(Constants.Companion.getLevel1Exercises().get(0), exids(DataRepository.getTrainingSession()));

        // the day's rating counts the day; the plan stays until the day is over
        UserService.setCompletedDaysInCurrentLevel(1);
        StorageService.setHasCompletedCurrentDay(true);
        DataRepository.setExtraMile(true);
        // A counted day, a completed-day flag and the extra mile together still leave today's plan
        // in place.
        assertEquals(Constants.Companion.getLevel1Exercises().get(0), exids(DataRepository.getTrainingSession()));

        // After ageAllOneDay the one completed day selects plan index 1, and the extra-mile and
        // completed-day flags are both cleared.
        StorageService.ageAllOneDay();
        assertEquals(Constants.Companion.getLevel1Exercises().get(1), exids(DataRepository.getTrainingSession()));
        assertFalse(DataRepository.isExtraMile());
        assertFalse(StorageService.hasCompletedCurrentDay());
    }

    /**
     * Maps a session to its exercises' exids in order, which is the form the Constants plans use.
     * It assumes the LiveData already holds a session.
     */
    private static List<String> exids(MutableLiveData<TrainingSession> session) {
        List<String> exids = new ArrayList<>();
        for (CoachingExerciseWrapper w : session.getValue().getCoachingExerciseWrappers()) {
            exids.add(w.getExercise().getExid());
        }
        return exids;
    }
}
