/*
 * Describes an exercise category: an id, display texts, an artwork file name and its list of
 * exercises. It is stored as a Realm object and filled from JSON by Gson, where each @Expose field
 * is read from the key named in @SerializedName.
 */
package com.me.snorefree.coachingModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Category extends RealmObject {
    /**
     * Primary key, so Realm holds at most one Category per uid.
     */
    @Expose
    @PrimaryKey
    @SerializedName("uid")
    private String uid;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("subtitle")
    private String subtitle;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("artworkFilename")
    private String artworkFilename;
    /**
     * Stays null until set by the full constructor or setExercises.
     */
    @Expose
    @SerializedName("exercises")
    private RealmList<Exercise> exercises = null;

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    public Category() {
    }

    public Category(String uid, String title, String subtitle, String description, String artworkFilename, RealmList<Exercise> exercises) {
        super();
        this.uid = uid;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.artworkFilename = artworkFilename;
        this.exercises = exercises;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getArtworkFilename() {
        return artworkFilename;
    }

    public void setArtworkFilename(String artworkFilename) {
        this.artworkFilename = artworkFilename;
    }

    public RealmList<Exercise> getExercises() {
        return exercises;
    }

    public void setExercises(RealmList<Exercise> exercises) {
        this.exercises = exercises;
    }

}
