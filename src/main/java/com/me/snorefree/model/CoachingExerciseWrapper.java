package com.me.snorefree.model;

import com.google.gson.annotations.Expose;
import com.me.snorefree.coachingModels.Exercise;

/**
 * One exercise of a training session with the number of repetitions planned for it. The exercise
 * is a detached copy, so it is stored with the session and can be changed outside a transaction.
 */
public class CoachingExerciseWrapper {

    @Expose
    private Exercise exercise;

    @Expose
    private int repetitions;

    public CoachingExerciseWrapper(Exercise exercise, int repetitions) {
        this.exercise = exercise;
        this.repetitions = repetitions;
    }

    public Exercise getExercise() {
        return exercise;
    }

    /**
     * Target time in seconds: the repetitions times the seconds one repetition takes, e.g. 15
     * repetitions of 10 s give 150.
     */
    public int getDuration() {
        return Math.round(repetitions * exercise.getRepDuration());
    }
}
