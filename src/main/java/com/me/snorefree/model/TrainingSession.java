package com.me.snorefree.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDateTime;

/**
 * The exercises planned for one day. StorageService keeps it as JSON in the shared preferences, so
 * the day's plan survives a restart.
 */
public class TrainingSession {

    @Expose
    private List<CoachingExerciseWrapper> coachingExerciseWrappers;

    /**
     * When the session was made; a date before today's midnight makes it obsolete.
     */
    @Expose
    private LocalDateTime date;

    public TrainingSession(List<CoachingExerciseWrapper> coachingExerciseWrappers) {
        // A copy, so the exercise swap can add and remove entries whatever list was passed in.
        this.coachingExerciseWrappers = new ArrayList<>(coachingExerciseWrappers);
        this.date = LocalDateTime.now();
    }

    public List<CoachingExerciseWrapper> getCoachingExerciseWrappers() {
        return coachingExerciseWrappers;
    }

    public LocalDateTime getDate() {
        return date;
    }

    public void setDate(LocalDateTime date) {
        this.date = date;
    }
}
