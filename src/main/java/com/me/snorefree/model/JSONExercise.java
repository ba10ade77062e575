/*
 * Holds one exercise as read from the downloaded JSON, with localised texts stored as maps from
 * language code to string. toRealmExercise turns it into the app's Exercise model. It picks title
 * and description by the content language and size by the audio language, and copies the level,
 * duration and flag values unchanged.
 */
package com.me.snorefree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.me.snorefree.coachingModels.Exercise;

import io.realm.annotations.PrimaryKey;

import java.util.Map;

public class JSONExercise {
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("uid")
    @Expose
    @PrimaryKey
    private String uid;
    @SerializedName("exid")
    @Expose
    private String exid;
    @SerializedName("number")
    @Expose
    private String number;
    /**
     * Keyed by language code; toRealmExercise reads it with the audio language, not the content
     * language.
     */
    @SerializedName("size")
    @Expose
    private Map<String, String> size;
    /**
     * Keyed by language code and read with the content language, the same as description.
     */
    @SerializedName("title")
    @Expose
    private Map<String, String> title;
    @SerializedName("description")
    @Expose
    private Map<String, String> description;
    @SerializedName("level1Priority")
    @Expose
    private Integer level1Priority;
    /**
     * Minimum and maximum repetitions for levels 1 to 4, kept as boxed Integers so a missing JSON
     * value arrives as null.
     */
    @SerializedName("level1minReps")
    @Expose
    private Integer level1minReps;
    @SerializedName("level1maxReps")
    @Expose
    private Integer level1maxReps;
    @SerializedName("level2minReps")
    @Expose
    private Integer level2minReps;
    @SerializedName("level2maxReps")
    @Expose
    private Integer level2maxReps;
    @SerializedName("level3minReps")
    @Expose
    private Integer level3minReps;
    @SerializedName("level3maxReps")
    @Expose
    private Integer level3maxReps;
    @SerializedName("level4minReps")
    @Expose
    private Integer level4minReps;
    @SerializedName("level4maxReps")
    @Expose
    private Integer level4maxReps;
    @SerializedName("repDuration")
    @Expose
    private Float repDuration;
    @SerializedName("userDifficultyLevel")
    @Expose
    private Integer userDifficultyLevel;
    @SerializedName("difficultyLevel")
    @Expose
    private Integer difficultyLevel;
    @SerializedName("efficiencyLevel")
    @Expose
    private Integer efficiencyLevel;
    @SerializedName("usesProp")
    @Expose
    private Boolean usesProp;
    @SerializedName("propFilename")
    @Expose
    private String propFilename;
    @SerializedName("movingExercise")
    @Expose
    private Boolean movingExercise;
    @SerializedName("holdingExercise")
    @Expose
    private Boolean holdingExercise;
    @SerializedName("muscleExercise")
    @Expose
    private Boolean muscleExercise;
    @SerializedName("coordinationExercise")
    @Expose
    private Boolean coordinationExercise;
    @SerializedName("eligibleFirst")
    @Expose
    private Boolean eligibleFirst;
    @SerializedName("hasRepetitionGoal")
    @Expose
    private Boolean hasRepetitionGoal;
    @SerializedName("hasDurationGoal")
    @Expose
    private Boolean hasDurationGoal;

    /**
     * Utility method transforming the downloaded POJO class
     * to an internal Realm-based representation of the object
     * @return a Realm-based exercise
     */
    public Exercise toRealmExercise() {
        // Two separate codes are needed because text and audio-related values can follow different
        // language settings.
        String localeCode = SnoreFreeLanguageType.CONTENT.getDisplayLanguageCode();
        String audioCode = SnoreFreeLanguageType.AUDIO.getDisplayLanguageCode();

        Exercise exercise = new Exercise();
        exercise.setUid(this.uid);
        exercise.setCategory(this.category);
        exercise.setPropFilename(this.propFilename);
        exercise.setNumber(this.number);
        // title, description and size must be present in the JSON, or these get calls throw
        // NullPointerException. If the language key is missing, the lookup returns null and null
        // is copied.
        exercise.setTitle(this.title.get(localeCode));
        exercise.setDescription(this.description.get(localeCode));
        exercise.setLevel1Priority(this.level1Priority);
        exercise.setLevel1minReps(this.level1minReps);
        exercise.setLevel1maxReps(this.level1maxReps);
        exercise.setLevel2minReps(this.level2minReps);
        exercise.setLevel2maxReps(this.level2maxReps);
        exercise.setLevel3minReps(this.level3minReps);
        exercise.setLevel3maxReps(this.level3maxReps);
        exercise.setLevel4minReps(this.level4minReps);
        exercise.setLevel4maxReps(this.level4maxReps);
        exercise.setRepDuration(this.repDuration);
        exercise.setUserDifficultyLevel(this.userDifficultyLevel);
        exercise.setDifficultyLevel(this.difficultyLevel);
        // The boxed Boolean and Integer values are passed on as they are, so a value missing from
        // the JSON reaches the Exercise as null.
        exercise.setEfficiencyLevel(efficiencyLevel);
        exercise.setMovingExercise(movingExercise);
        exercise.setHoldingExercise(holdingExercise);
        exercise.setMuscleExercise(muscleExercise);
        exercise.setCoordinationExercise(coordinationExercise);
        exercise.setEligibleFirst(eligibleFirst);
        exercise.setHasRepetitionGoal(hasRepetitionGoal);
        exercise.setHasDurationGoal(hasDurationGoal);
        exercise.setUsesProp(usesProp);
        exercise.setSize(this.size.get(audioCode));
        exercise.setExid(this.exid);
        // Runs after the earlier copy from JSON, so every converted exercise leaves with
        // userDifficultyLevel 0 whatever the download contained.
        exercise.setUserDifficultyLevel(0);
        return exercise;
    }
}
