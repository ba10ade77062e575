package com.me.snorefree.viewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.me.snorefree.model.TrainingSession;
import com.me.snorefree.repository.DataRepository;

import java.util.Locale;
import java.util.UUID;

import org.threeten.bp.LocalDateTime;

/**
 * The My Day screens' view of the day's workout; the state itself lives in DataRepository.
 */
public class MyDayViewModel extends ViewModel {

    public MutableLiveData<TrainingSession> getTrainingSession() {
        return DataRepository.getTrainingSession();
    }

    public int getCurrentExerciseIndex() {
        return DataRepository.getCurrentExerciseIndex();
    }

    public int getWorkoutProgress() {
        return DataRepository.getWorkoutProgress();
    }

    /**
     * Saves one practice of an exercise under a new lowercase uid (the sync lists hold lowercase
     * ids). The exercise number is looked up again from the stored exercise when it is saved.
     */
    public void createPracticeSession(String exerciseTitle, String exerciseUid, String exerciseNumber,
                                      LocalDateTime start, LocalDateTime end, boolean isExtraMile) {
        DataRepository.createPracticeSession(UUID.randomUUID().toString().toLowerCase(Locale.ENGLISH),
                exerciseTitle, exerciseUid, start, end, isExtraMile);
    }
}
