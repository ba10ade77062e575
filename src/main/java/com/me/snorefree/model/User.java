/*
 * Holds the cached user's level progress, level dates, photo URL, name and the day's training
 * session. The session sits in a MutableLiveData created with the object, so code that observes
 * getTrainingSession is told when a new session is set on that holder. setTrainingSession replaces
 * the holder itself, and observers attached to the old holder hear nothing more.
 */
package com.me.snorefree.model;

import androidx.lifecycle.MutableLiveData;

import org.threeten.bp.LocalDateTime;

/**
 * The signed-in user as UserService caches it. A user with nothing stored keeps these defaults:
 * level 0, no completed days, no dates and an empty training session.
 */
public class User {

    /**
     * Created empty, so getValue returns null until a session is set, not an empty session.
     */
    private MutableLiveData<TrainingSession> trainingSession = new MutableLiveData<>();
    private LocalDateTime trainingSessionDate;
    /**
     * Starts at 0, like completedDaysInCurrentLevel, until a setter runs; the date and text fields
     * start as null.
     */
    private int level;
    private int completedDaysInCurrentLevel;
    private LocalDateTime levelStartDate;
    private LocalDateTime nextLevelStartDate;
    private String profilePhotoURL;
    private String userName;

    public MutableLiveData<TrainingSession> getTrainingSession() {
        return trainingSession;
    }

    public void setTrainingSession(MutableLiveData<TrainingSession> trainingSession) {
        this.trainingSession = trainingSession;
    }

    public void setTrainingSessionDate(LocalDateTime trainingSessionDate) {
        this.trainingSessionDate = trainingSessionDate;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCompletedDaysInCurrentLevel() {
        return completedDaysInCurrentLevel;
    }

    public void setCompletedDaysInCurrentLevel(int completedDaysInCurrentLevel) {
        this.completedDaysInCurrentLevel = completedDaysInCurrentLevel;
    }

    public LocalDateTime getLevelStartDate() {
        return levelStartDate;
    }

    public void setLevelStartDate(LocalDateTime levelStartDate) {
        this.levelStartDate = levelStartDate;
    }

    public LocalDateTime getNextLevelStartDate() {
        return nextLevelStartDate;
    }

    public void setNextLevelStartDate(LocalDateTime nextLevelStartDate) {
        this.nextLevelStartDate = nextLevelStartDate;
    }

    public String getProfilePhotoURL() {
        return profilePhotoURL;
    }

    public void setProfilePhotoURL(String profilePhotoURL) {
        this.profilePhotoURL = profilePhotoURL;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
