package com.me.snorefree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Model that holds information about the examples application state and action results.
 */
public class JsonExampleResultModel {

    @Expose
    @SerializedName("exampleKey")
    private String exampleKey;

    /**
     * The key is written under the JSON name exampleKey.
     */
    public JsonExampleResultModel(String exampleKey) {
        this.exampleKey = exampleKey;
    }

    // Example for a getter
    public String getExampleKey() {
        return exampleKey;
    }

    // Example for a setter
    public void setExampleKey(String exampleKey) {
        this.exampleKey = exampleKey;
    }


}
