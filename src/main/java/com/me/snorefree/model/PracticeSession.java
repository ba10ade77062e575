/*
 * Stores one practice session as a Realm row keyed by uid. Its dates are kept as java.util.Date,
 * while callers read and write them as LocalDateTime through DateConvertUtils. The converting
 * constructor fills only the exercise number and the three dates, and uid, exercise link, title
 * and flags are set afterwards through setters. The session's length is derived from the start and
 * end dates, and its title is resolved from the stored exercise whenever one is found.
 */
package com.me.snorefree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.me.snorefree.coachingModels.Exercise;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.util.DateConvertUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.threeten.bp.Duration;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * RealmObject Class for PracticeFragment Session
 */
public class PracticeSession extends RealmObject {

    @Expose
    @SerializedName("uid")
    @PrimaryKey
    private String uid;
    private String exerciseNumber;
    /**
     * The dates are stored as Date and converted in every getter and setter.
     */
    private Date timestamp;
    private Date startDate;
    private Date endDate;
    private long duration;
    /**
     * tempDuration starts at 0 and changes only through its setter, and nothing here ties it to
     * the stored dates.
     */
    private long tempDuration = 0L;
    private String exerciseUID;
    private String exerciseTitle;
    private boolean isExtra;

    public PracticeSession() {
    }

    /**
     * Each LocalDateTime is converted by formatting it as ISO text and parsing it back as a
     * local-time Date. If a parse throws, that date and the ones after it stay null and the
     * exception is only printed.
     */
    public PracticeSession(String exerciseNumber, LocalDateTime timestamp, LocalDateTime startDate, LocalDateTime endDate) {
        this.exerciseNumber = exerciseNumber;

        try {
            // The date-only pattern stops after the day, so the time part of the timestamp is
            // ignored. For example, an evening timestamp is stored as local midnight of the same
            // day.
            this.timestamp = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(timestamp.toString());
            // Parsing stops after the seconds, so any fraction of a second that
            // ISO_LOCAL_DATE_TIME prints is dropped from start and end.
            this.startDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(startDate.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
            this.endDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(endDate.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public String getExerciseNumber() {
        return exerciseNumber;
    }

    public void setExerciseNumber(String exerciseNumber) {
        this.exerciseNumber = exerciseNumber;
    }

    public LocalDateTime getTimestamp() {
        return DateConvertUtils.asLocalDateTime(timestamp);
    }

    public void setTimestamp(LocalDateTime timestamp) {
        this.timestamp = DateConvertUtils.asDateOld(timestamp);
    }

    public LocalDateTime getStartDate() {
        return DateConvertUtils.asLocalDateTime(startDate);
    }

    public void setStartDate(LocalDateTime startDate) {
        this.startDate = DateConvertUtils.asDateOld(startDate);
    }

    public LocalDateTime getEndDate() {
        return DateConvertUtils.asLocalDateTime(endDate);
    }

    public void setEndDate(LocalDateTime endDate) {
        this.endDate = DateConvertUtils.asDateOld(endDate);
    }

    public long getDurationInMillis() {
        // Computed from the stored start and end rather than the duration field. The result is
        // negative when end precedes start: a start at 10:00:30 and an end at 10:00:00 give
        // -30000.
        return Duration.between(getStartDate(), getEndDate()).toMillis();
    }

    public long getTempDuration() {
        return tempDuration;
    }

    public void setTempDuration(long tempDuration) {
        this.tempDuration = tempDuration;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getExerciseTitle() {
        // The stored exercise's current title wins. The saved exerciseTitle is used only when
        // StorageService finds no exercise for this UID.
        Exercise exercise = StorageService.getExercise(getExerciseUID());
        return (exercise != null) ? exercise.getTitle() : exerciseTitle;
    }

    public void setExerciseTitle(String exerciseTitle) {
        this.exerciseTitle = exerciseTitle;
    }

    public String getExerciseUID() {
        return exerciseUID;
    }

    public void setExerciseUID(String exerciseUID) {
        this.exerciseUID = exerciseUID;
    }

    public boolean isExtra() {
        return isExtra;
    }

    public void setExtra(boolean extra) {
        isExtra = extra;
    }
}
