package com.me.snorefree.model;

import org.threeten.bp.LocalDateTime;

/**
 * The user's node in the Firebase database (users/<uid>). UserService fills it from the stored
 * level values; FirebaseSyncService reads and writes the remote values field by field.
 */
public class UserFirebase {

    private int level;
    private LocalDateTime levelStartDate;
    private int completedDaysInCurrentLevel;

    public UserFirebase() {
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelStartDate(LocalDateTime levelStartDate) {
        this.levelStartDate = levelStartDate;
    }

    public void setCompletedDaysInCurrentLevel(int completedDaysInCurrentLevel) {
        this.completedDaysInCurrentLevel = completedDaysInCurrentLevel;
    }
}
