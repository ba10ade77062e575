/*
 * Realm model for the top-level JSON object whose "categories" array Gson reads into a list of
 * Category objects.
 */
package com.me.snorefree.coachingModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class CategoryWrapper extends RealmObject {
    @Expose
    @SerializedName("categories")
    private RealmList<Category> categories = null;

    public CategoryWrapper() {
    }

    public CategoryWrapper(RealmList<Category> categories) {
        super();
        this.categories = categories;
    }

    public RealmList<Category> getCategories() {
        return categories;
    }

    public void setCategories(RealmList<Category> categories) {
        this.categories = categories;
    }
}
