/*
 * Holds one coaching exercise as a Realm-persisted record whose fields Gson fills from JSON keys,
 * with uid as the primary key. Lombok supplies accessors for every field except title and
 * description, whose hand-written getters turn null into an empty string and each "<br/>" into a
 * newline. The remaining methods build media names from exid: a language-specific base name, its
 * .m4v filename, a remote path, a subtitles name, a loop name, and a local Uri once the video file
 * is on disk.
 */
package com.me.snorefree.coachingModels;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.me.snorefree.application.SnorefreeApplication;
import com.me.snorefree.model.SnoreFreeLanguageType;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.util.Util;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Exercise extends RealmObject {

    @Expose
    @SerializedName("size")
    private String size;

    @Expose
    @SerializedName("exid")
    private String exid;

    @Expose
    @SerializedName("category")
    private String category;

    @Expose
    @SerializedName("propFilename")
    private String propFilename;

    @Expose
    @SerializedName("number")
    private String number;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * Realm's primary key for this record, read from the JSON key uid like the other exposed
     * fields.
     */
    @Expose
    @PrimaryKey
    @SerializedName("uid")
    private String uid;

    /**
     * Only level 1 has a priority; each of the four levels has its own minimum and maximum
     * repetition count.
     */
    @Expose
    @SerializedName("level1Priority")
    private Integer level1Priority;

    @Expose
    @SerializedName("level1minReps")
    private Integer level1minReps;

    @Expose
    @SerializedName("level1maxReps")
    private Integer level1maxReps;

    @Expose
    @SerializedName("level2minReps")
    private Integer level2minReps;

    @Expose
    @SerializedName("level2maxReps")
    private Integer level2maxReps;

    @Expose
    @SerializedName("level3minReps")
    private Integer level3minReps;

    @Expose
    @SerializedName("level3maxReps")
    private Integer level3maxReps;

    @Expose
    @SerializedName("level4minReps")
    private Integer level4minReps;

    @Expose
    @SerializedName("level4maxReps")
    private Integer level4maxReps;

    @Expose
    @SerializedName("repDuration")
    private Float repDuration;

    @Expose
    @SerializedName("userDifficultyLevel")
    private Integer userDifficultyLevel;

    @Expose
    @SerializedName("difficultyLevel")
    private Integer difficultyLevel;

    @Expose
    @SerializedName("efficiencyLevel")
    private Integer efficiencyLevel;

    @Expose
    @SerializedName("movingExercise")
    private Boolean movingExercise;

    @Expose
    @SerializedName("holdingExercise")
    private Boolean holdingExercise;

    @Expose
    @SerializedName("muscleExercise")
    private Boolean muscleExercise;

    @Expose
    @SerializedName("coordinationExercise")
    private Boolean coordinationExercise;

    @Expose
    @SerializedName("eligibleFirst")
    private Boolean eligibleFirst;

    @Expose
    @SerializedName("hasRepetitionGoal")
    private Boolean hasRepetitionGoal;

    @Expose
    @SerializedName("hasDurationGoal")
    private Boolean hasDurationGoal;

    @Expose
    @SerializedName("usesProp")
    private Boolean usesProp;


    //Non DB fields
    public String getVideoURLName(){
        // Base name is "ex_" plus exid, passed to Util.languageSpecificString with the AUDIO
        // language type; getVideoURL and getRemoteVideoPath both build on this name.
        return Util.languageSpecificString("ex_"+exid, SnoreFreeLanguageType.AUDIO);
    }

    public String getVideoURL(){
        return getVideoURLName() + ".m4v";
    }

    /**
     * For a base name B this yields content/exercises/B.m4v.
     */
    public String getRemoteVideoPath(){
        return "content/exercises/"+getVideoURL();
    }

    public String getSubtitlesFilename(){
        return Util.languageSpecificString("ex_"+exid, SnoreFreeLanguageType.SUBTITLES);
    }

    /**
     * Unlike the video and subtitle names, this is not passed through languageSpecificString, so
     * exid 12 always gives loop_12.
     */
    public String getLoopFilename(){
        return "loop_"+exid;
    }

    /**
     * Null when the StorageService check finds no file named getVideoURL(); otherwise it returns a
     * Uri made of the app files directory path, a slash, and that filename.
     */
    public Uri getLocalUri(){
        if (StorageService.isFileOnDisk(SnorefreeApplication.instance, getVideoURL())){
            return Uri.parse(SnorefreeApplication.instance.getFilesDir().getAbsolutePath()+"/"+getVideoURL());
        }
        return null;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle(){
        // Replaces every "<br/>" with a newline, so "Tongue<br/>slide" becomes "Tongue\nslide". A
        // null title gives "" instead, so callers never receive null.
        return title != null ? title.replace("<br/>","\n") : "";
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Same null and line-break handling as getTitle.
     */
    public String getDescription(){
        return description != null ? description.replace("<br/>","\n") : "";
    }


}
