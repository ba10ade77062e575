/*
 * Stores one CategoryWrapper as a Realm object that Gson reads and writes under the key
 * categoryWrapper. The empty constructor is the no-argument one Realm requires.
 */
package com.me.snorefree.coachingModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExerciseWrapper extends RealmObject{

    @Expose
    @SerializedName("categoryWrapper")
    private CategoryWrapper categoryWrapper;

    public ExerciseWrapper(){}

    public ExerciseWrapper(CategoryWrapper categoryWrapper){
        this.categoryWrapper = categoryWrapper;
    }

}
