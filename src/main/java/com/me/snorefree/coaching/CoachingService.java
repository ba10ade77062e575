/*
 * Decides whether the stored training session is still usable or a new one must be generated,
 * delegating the checks and storage to UserService. Per-day state kept in DataRepository (cut-off
 * time, event, extra mile) is cleared only when a new day begins or when the session is aged by
 * hand.
 */
package com.me.snorefree.coaching;

import androidx.lifecycle.MutableLiveData;

import com.me.snorefree.model.TrainingSession;
import com.me.snorefree.repository.DataRepository;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.service.UserService;

/*
* This links the algorithm and the storage of the Training Session
*
* Remember: This file only starts and manages the session. Once we are inside this session this file as nothing to do with it anymore
 */
public class CoachingService {
    public static MutableLiveData<TrainingSession> getTrainingSession() {
        if (isNewTrainingNeeded()) {
            if (getCurrentTrainingSession() != null) {
                // The per-day flags are reset only when an existing session is being replaced on a
                // later day, not when there is no session yet.
                if (isNextDay()) {
                    DataRepository.setTrainingSessionCutOffTime(null);
                    DataRepository.setEvent(null);
                    DataRepository.setExtraMile(false);
                }
            }
            // The count of completed days becomes the zero-based day index into the level plan.
            return CoachingAlgorithm.generateAndPersistNewTrainingSession(StorageService.getExercisesSortedByPriority(), UserService.getLevel(), UserService.getCompletedDaysInCurrentLevel());
        } else {
            return getCurrentTrainingSession();
        }

    }

    /**
     * Moves the current session's date back by one day (86400 seconds) and clears the per-day
     * state, so the next obsolescence and next-day checks treat it as yesterday's. A current
     * session must exist, as getValue is dereferenced directly.
     */
    public static void ageOneDay() {
        TrainingSession session = getCurrentTrainingSession().getValue();
        session.setDate(session.getDate().minusSeconds(86400L));
        MutableLiveData<TrainingSession> t = new MutableLiveData<>();
        t.setValue(session);
        UserService.persistTrainingSession(t);
        DataRepository.setEvent(null);
        DataRepository.setExtraMile(false);
        DataRepository.setTrainingSessionCutOffTime(null);
        DataRepository.setTrainingSessionDate(session.getDate());
    }

    private static MutableLiveData<TrainingSession> getCurrentTrainingSession() {
        return UserService.getCurrentTrainingSession();
    }

    public static boolean isNewTrainingNeeded() {
        return UserService.isTrainingSessionObsolete();
    }

    private static boolean isNextDay() {
        return UserService.isNextDay();
    }

    public static void persistTrainingSession(MutableLiveData<TrainingSession> trainingSession) {
        UserService.persistTrainingSession(trainingSession);
    }

}
