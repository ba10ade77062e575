/*
 * Converts a Gson-parsed goodie into a Goodie with one string per field, where each text field
 * arrives as a map from language code to text. toRealmGoodie reads the current content and audio
 * language codes once. It then picks each field's entry for the matching code and turns the tags
 * list into four boolean flags.
 */
package com.me.snorefree.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class for transforming the raw JSON form to Realm Object
 */
public class JSONGoodie
{
    /**
     * Each localized map is keyed by language code, and a field absent from the JSON stays null.
     */
    @Expose
    @SerializedName("title")
    private Map<String, String> title;

    @Expose
    @SerializedName("uid")
    @PrimaryKey
    private String uid;

    @Expose
    @SerializedName("shortDescription")
    private Map<String, String> shortDescription;

    @Expose
    @SerializedName("longDescription")
    private Map<String, String> longDescription;

    @Expose
    @SerializedName("keyword")
    private Map<String, String> keyword;

    @Expose
    @SerializedName("size")
    private Map<String, String> size;

    @Expose
    @SerializedName("category")
    private Map<String, String> category;

    @Expose
    @SerializedName("tags")
    private List<String> tags = new ArrayList<String>();

    public JSONGoodie () {
    }

    public Goodie toRealmGoodie()
    {
        String contentLanguage   = SnoreFreeLanguageType.CONTENT.getDisplayLanguageCode();
        String audioLanguage   = SnoreFreeLanguageType.AUDIO.getDisplayLanguageCode();
        Goodie goodie = new Goodie();
        goodie.setUid(uid);

        // A null map leaves the Goodie field at its default, while a map lacking the chosen code
        // sets the field to null.
        if (category != null) {
            goodie.setCategory(category.get(contentLanguage));
        }
        if (size != null) {
            // Size alone follows the audio language. With content "es" and audio "en", title gets
            // the "es" entry while size gets the "en" one.
            goodie.setSize(size.get(audioLanguage));
        }
        if (title != null) {
            goodie.setTitle(title.get(contentLanguage));
        }
        if (keyword != null) {
            goodie.setKeyword(keyword.get(contentLanguage));
        }
        if (longDescription != null) {
            goodie.setLongDescription(longDescription.get(contentLanguage));
        }
        if (shortDescription != null) {
            goodie.setShortDescription(shortDescription.get(contentLanguage));
        }

        // Flags need exact, case-sensitive tag matches, so a tag "Video" does not set hasVideo.
        goodie.setIsShareable(tags != null && tags.contains("shareable"));
        goodie.setHasVideo(tags != null && tags.contains("video"));
        goodie.setMeditation(tags != null && tags.contains("meditation"));
        goodie.setSpecial(tags != null && tags.contains("special"));

        return goodie;
    }
}
