package com.me.snorefree.model;

/**
 * Exercise object containing exercise and Optional values for existing
 * View and practice session associated with the unique view id.
 *
 */
public class ExerciseSessionPair {
    private CoachingExerciseWrapper coachingExerciseWrapper;
    private PracticeSession practiceSession;
    private boolean viewExists;
    /**
     * Stays 0 when the two-argument constructor is used.
     */
    private int viewId ;

    /**
     * Leaves practiceSession null and viewId 0; both can be set later through setters.
     */
    public ExerciseSessionPair(CoachingExerciseWrapper coachingExerciseWrapper, boolean viewExists) {
        this.coachingExerciseWrapper = coachingExerciseWrapper;
        this.viewExists = viewExists;
    }

    public ExerciseSessionPair(CoachingExerciseWrapper coachingExerciseWrapper, PracticeSession practiceSession, boolean viewExists, int viewId) {
        this.coachingExerciseWrapper = coachingExerciseWrapper;
        this.practiceSession = practiceSession;
        this.viewExists = viewExists;
        this.viewId = viewId;
    }


    /**
     * Get the Coached exercise
     * @return the coached exercise
     */
    public CoachingExerciseWrapper getCoachingExerciseWrapper() {
        return coachingExerciseWrapper;
    }

    /**
     * Set the Coached exercise
     * @param coachingExerciseWrapper : exercise object
     */
    public void setCoachingExerciseWrapper(CoachingExerciseWrapper coachingExerciseWrapper) {
        this.coachingExerciseWrapper = coachingExerciseWrapper;
    }


    /**
     * Null when built with the two-argument constructor and never set.
     */
    public PracticeSession getPracticeSession(){
        return this.practiceSession;
    };
    public void setPracticeSession(PracticeSession practiceSession){
        this.practiceSession = practiceSession;
    };


    /**
     * Gets whether the view associated with the created exercise exists
     * @return true if the view exists
     */
    public boolean isViewExists() {
        return viewExists;
    }

    /**
     * Sets whether the view associated with the created exercise exists
     * @param viewExists
     */
    public void setViewExists(boolean viewExists) {
        this.viewExists = viewExists;
    }


    /**
     * Gets unique id for the view associated with the created exercise
     * @return the view id
     */
    public int getViewId() {
        return viewId;
    }

    /**
     * Sets unique id for the view associated with the created exercise
     * @param viewId
     */
    public void setViewId(int viewId) {
        this.viewId = viewId;
    }
}
