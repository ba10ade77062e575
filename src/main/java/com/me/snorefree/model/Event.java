/*
 * Persists a summary of past practice sessions as a Realm object, with an optional goodie
 * attached. Each public getter and setter goes through the matching realmGet$ or realmSet$ method
 * rather than the field. On a plain unmanaged instance those methods just read and write the
 * fields. When Realm hands back a managed proxy subclass, the proxy overrides them so values come
 * from and go to the database. The timestamp is the one value whose type differs between the
 * public API (LocalDateTime) and storage (Date), and DateConvertUtils converts it in both
 * directions.
 */
package com.me.snorefree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.me.snorefree.util.DateConvertUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_me_snorefree_model_EventRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

import org.threeten.bp.LocalDateTime;

/**
 * Represents a (semi-) digested summary of past exercise sessions ("practice sessions"). Each
 * event is associated with some practice sessions and can carry a goodie.
 */
public class Event extends RealmObject implements com_me_snorefree_model_EventRealmProxyInterface {
    /**
     * Held as java.util.Date, the type the persisted field uses; only getTimestamp and
     * setTimestamp expose it as a LocalDateTime.
     */
    private Date timestamp;
    private int type;
    private RealmList<PracticeSession> practiceSessions;
    private Goodie goodie;
    private float completionRate;
    private float averageDifficulty;
    private int totalExercisesDone;
    private int level;
    private String title;
    private int totalDays;
    private int workingDays;
    private long totalTrainingTime;
    @PrimaryKey
    @Expose
    @SerializedName("uid")
    private String uid;
    private int targetTime;

    /**
     * No-argument constructor used when Realm builds instances; a proxy first gets its object
     * context injected so later realmGet$/realmSet$ calls reach the database.
     */
    public Event() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    /**
     * Fills every summary value through the realmSet$ methods. uid and targetTime are not among
     * the parameters and stay at null and 0 until setUid and setTargetTime are called.
     */
    public Event(LocalDateTime timestamp,
                 int type,
                 RealmList<PracticeSession> practiceSessions,
                 Goodie goodie,
                 float completionRate,
                 float averageDifficulty,
                 int totalExercisesDone,
                 int level,
                 String title,
                 int totalDays,
                 int workingDays,
                 long totalTrainingTime) {
        // Context injection must come before the realmSet$ calls below, because a proxy's setters
        // need that context to write.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }

        // The LocalDateTime is converted to a Date here, because the stored field only holds a
        // Date.
        realmSet$timestamp(DateConvertUtils.asDateOld(timestamp));
        realmSet$type(type);
        realmSet$practiceSessions(practiceSessions);
        realmSet$goodie(goodie);
        realmSet$completionRate(completionRate);
        realmSet$averageDifficulty(averageDifficulty);
        realmSet$totalExercisesDone(totalExercisesDone);
        realmSet$level(level);
        realmSet$title(title);
        realmSet$totalDays(totalDays);
        realmSet$workingDays(workingDays);
        realmSet$totalTrainingTime(totalTrainingTime);
    }

    /**
     * Converts the stored Date back on every call, so each call returns a freshly converted value
     * rather than a cached one.
     */
    public LocalDateTime getTimestamp() { return DateConvertUtils.asLocalDateTime(realmGet$timestamp()); }
    public void setTimestamp(LocalDateTime timestamp) { realmSet$timestamp(DateConvertUtils.asDateOld(timestamp)); }

    public int getType() { return realmGet$type(); }
    public void setType(int type) { realmSet$type(type); }

    /**
     * Returns the RealmList instance held by the object (or by the proxy), not a copy.
     */
    public RealmList<PracticeSession> getPracticeSessions() { return realmGet$practiceSessions(); }
    public void setPracticeSessions(RealmList<PracticeSession> practiceSessions) { realmSet$practiceSessions(practiceSessions); }

    public Goodie getGoodie() { return realmGet$goodie(); }
    public void setGoodie(Goodie goodie) { realmSet$goodie(goodie); }

    public float getCompletionRate() { return realmGet$completionRate(); }
    public void setCompletionRate(float completionRate) { realmSet$completionRate(completionRate); }

    public float getAverageDifficulty() { return realmGet$averageDifficulty(); }
    public void setAverageDifficulty(float averageDifficulty) { realmSet$averageDifficulty(averageDifficulty); }

    public int getTotalExercisesDone() { return realmGet$totalExercisesDone(); }
    public void setTotalExercisesDone(int totalExercisesDone) { realmSet$totalExercisesDone(totalExercisesDone); }

    public int getLevel() { return realmGet$level(); }
    public void setLevel(int level) { realmSet$level(level); }

    public String getTitle() { return realmGet$title(); }
    public void setTitle(String title) { realmSet$title(title); }

    public int getTotalDays(){ return realmGet$totalDays(); }
    public void setTotalDays(int totalDays){ realmSet$totalDays(totalDays); }

    public int getWorkingDays(){ return realmGet$workingDays(); }
    public void setWorkingDays(int workingDays){ realmSet$workingDays(workingDays); }

    public long getTotalTrainingTime(){ return realmGet$totalTrainingTime(); }
    public void setTotalTrainingTime(long totalTrainingTime){ realmSet$totalTrainingTime(totalTrainingTime); }

    public int getTargetTime() {  return realmGet$targetTime(); }
    public void setTargetTime (int targetTime) { realmSet$targetTime(targetTime); }

    public String getUid() { return realmGet$uid(); }
    public void setUid(String uid) { realmSet$uid(uid); }

    /**
     * Plain field accessors from the generated proxy interface. They serve unmanaged instances;
     * managed proxies override them.
     */
    @Override
    public float realmGet$averageDifficulty() { return averageDifficulty; }

    @Override
    public float realmGet$completionRate() { return completionRate; }

    @Override
    public Goodie realmGet$goodie() { return goodie; }

    @Override
    public int realmGet$level() { return level; }

    /**
     * The interface uses a raw RealmList here, while the public getter narrows it to
     * RealmList<PracticeSession>.
     */
    @Override
    public RealmList realmGet$practiceSessions() { return practiceSessions; }

    @Override
    public int realmGet$targetTime() { return targetTime; }

    @Override
    public Date realmGet$timestamp() { return timestamp; }

    @Override
    public String realmGet$title() { return title; }

    @Override
    public int realmGet$totalDays() { return totalDays; }

    @Override
    public int realmGet$totalExercisesDone() { return totalExercisesDone; }

    @Override
    public long realmGet$totalTrainingTime() { return totalTrainingTime; }

    @Override
    public int realmGet$type() { return type; }

    @Override
    public String realmGet$uid() { return uid; }

    @Override
    public int realmGet$workingDays() { return workingDays; }

    @Override
    public void realmSet$averageDifficulty(float averageDifficulty) { this.averageDifficulty = averageDifficulty; }

    @Override
    public void realmSet$completionRate(float completionRate) { this.completionRate = completionRate; }

    @Override
    public void realmSet$goodie(Goodie goodie) { this.goodie = goodie; }

    @Override
    public void realmSet$level(int level) { this.level = level; }

    @Override
    public void realmSet$practiceSessions(RealmList practiceSessions) { this.practiceSessions = practiceSessions; }

    @Override
    public void realmSet$targetTime(int targetTime) { this.targetTime = targetTime; }

    @Override
    public void realmSet$timestamp(Date timestamp) { this.timestamp = timestamp; }

    @Override
    public void realmSet$title(String title) { this.title = title; }

    @Override
    public void realmSet$totalDays(int totalDays) { this.totalDays = totalDays; }

    @Override
    public void realmSet$totalExercisesDone(int totalExercisesDone) { this.totalExercisesDone = totalExercisesDone; }

    @Override
    public void realmSet$totalTrainingTime(long totalTrainingTime) { this.totalTrainingTime = totalTrainingTime; }

    @Override
    public void realmSet$type(int type) { this.type = type; }

    @Override
    public void realmSet$uid(String uid) { this.uid = uid; }

    @Override
    public void realmSet$workingDays(int workingDays) { this.workingDays = workingDays; }
}
