/*
 * Gson container for the exercise catalogue. The JSON array under "exercises" becomes a list of
 * JSONExercise, which stays null if the key is absent.
 */
package com.me.snorefree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Exercises {

    @SerializedName("exercises")
    @Expose
    private List<JSONExercise> exercises = null;

    public List<JSONExercise> getExercises() {
        return exercises;
    }

    public void setExercise(List<JSONExercise> exercises) {
        this.exercises = exercises;
    }

}
