/*
 * Decides level-ups from the user's current level and the days completed in it, and applies them.
 * Level 0 advances only after any package has been purchased. Levels 1 to 4 advance when completed
 * days reach the size of that level's exercise list in Constants. A level-up event is stored and
 * the goodie permission granted, the level is raised, and the completed-day count and next-level
 * start date are reset.
 */
package com.me.snorefree.leveling;

import android.content.Context;

import com.me.snorefree.Constants;
import com.me.snorefree.model.Event;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.service.UserService;

class LevelingAlgorithm {

    /**
     * Returns nothing; every effect goes through UserService, StorageService and LevelingService.
     * At level 4, a full count still resets the counters, but levelUp returns 4, so the level
     * stays 4 and no event is stored.
     */
    static void shouldLevelUp(int currentLevel, int currentlyCompletedDaysInCurrentLevel, Context context) {
        int currentWorkingDays = currentlyCompletedDaysInCurrentLevel;
        // Stays 0 for a level outside 1 to 4, so any count of 0 or more meets the target.
        int targetDays = 0;

        if (currentLevel == 0) {
            if (!hasPurchasedAnyPackage()) {
                return;
            } else {
                LevelingService.updateLevel(LevelingService.levelUp(currentLevel));
                // Checked after the update, so the stored event carries level 1 and a start date
                // of now.
                if (UserService.getLevel() == 1) {
                    Event event = LevelingService.buildLevelUpEvent(context);

                    StorageService.createLevelUpEvent(event);
                    if (!StorageService.getLevelUpGoodiePermission()) {
                        StorageService.saveLevelUpGoodiePermission(true);
                    }

                    // Only the step out of level 0 resets the training session.
                    LevelingService.updateTrainingSession();
                }
            }
        } else {

            switch (currentLevel) {
                case 1:
                    targetDays = Constants.Companion.getLevel1Exercises().size();
                    break;
                case 2:
                    targetDays = Constants.Companion.getLevel2Exercises().size();
                    break;
                case 3:
                    targetDays = Constants.Companion.getLevel3Exercises().size();
                    break;
                case 4:
                    targetDays = Constants.Companion.getLevel4Exercises().size();
                    break;
            }

            // Example: if the level 2 list holds 14 exercises, 14 completed days trigger a
            // level-up and 13 do not.
            if (currentWorkingDays >= targetDays) {
                // Built before updateLevel, so the event describes the level being finished and
                // its original start date.
                if (UserService.getLevel() < 4) {
                    Event event = LevelingService.buildLevelUpEvent(context);

                    StorageService.createLevelUpEvent(event);
                    if (!StorageService.getLevelUpGoodiePermission()) {
                        StorageService.saveLevelUpGoodiePermission(true);
                    }
                }

                UserService.setCompletedDaysInCurrentLevel(0);

                // Reads the level again instead of using currentLevel; at 4, levelUp returns 4 and
                // only the level start date moves to now.
                LevelingService.updateLevel(LevelingService.levelUp(UserService.getLevel()));

                UserService.resetNextLevelStartDate();
                // Null clears the stored next-level start date to match the user value just reset.
                StorageService.syncNextLevelStartDate(null);
            }
        }
    }



    private static boolean hasPurchasedAnyPackage() {
        if (StorageService.getHasPurchasedAnyPackage()) {
            return true;
        } else return false;
    }


}
