/*
 * Stores a goodie (a bonus item that may carry a video or meditation audio) as a Realm object
 * deserialised from JSON by Gson. Display getters turn stored text into displayable text. Other
 * methods turn the uid into resource, asset and media file names by replacing hyphens with
 * underscores. The media methods build on each other in a chain: getVideoURLName gives the base
 * name, getVideoURL adds the extension, and getRemoteVideoPath and getLocalUri turn that into a
 * download path or an on-disk location. All stored values go through the realmGet$/realmSet$
 * methods, so a managed proxy can redirect them to the database.
 */
package com.me.snorefree.model;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.me.snorefree.application.SnorefreeApplication;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.util.Util;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_me_snorefree_model_GoodieRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Goodie extends RealmObject implements com_me_snorefree_model_GoodieRealmProxyInterface {
    @SerializedName("hasVideo")
    @Expose
    private Boolean hasVideo;

    @SerializedName("isMeditation")
    @Expose
    private Boolean isMeditation;

    /**
     * Both the Realm primary key and the root of every derived file name, so changing it changes
     * which artwork, assets, subtitles and media are found.
     */
    @SerializedName("uid")
    @Expose
    @PrimaryKey
    private String uid;

    @SerializedName("category")
    @Expose
    private String category;

    @SerializedName("size")
    @Expose
    private String size;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("keyword")
    @Expose
    private String keyword;

    @SerializedName("longDescription")
    @Expose
    private String longDescription;


    @SerializedName("isSpecial")
    @Expose
    private Boolean isSpecial;

    @SerializedName("isShareable")
    @Expose
    private Boolean isShareable;
    /**
     * Empty constructor for Goodie
     */
    public Goodie(){
        // A proxy gets its object context injected before any accessor is used.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }



    public Boolean getHasVideo() {
        return realmGet$hasVideo();
    }

    public void setHasVideo(Boolean hasVideo) {
        realmSet$hasVideo(hasVideo);
    }

    public Boolean getMeditation() {
        return realmGet$isMeditation();
    }

    public void setMeditation(Boolean meditation) {
        realmSet$isMeditation(meditation);
    }

    public String getUid() {
        return realmGet$uid();
    }

    public void setUid(String uid) {
        realmSet$uid(uid);
    }

    /**
     * Turns "<br/>" and "<br>" into newlines, so "A<br/>B" becomes "A\nB". A missing category
     * stays null.
     */
    public String getCategory() {
        if(realmGet$category() != null) {
            return realmGet$category().replace("<br/>", "\n").replace("<br>", "\n");
        }
        return realmGet$category();
    }

    public void setCategory(String category) {
        realmSet$category(category);
    }

    public String getSize() {
        return realmGet$size();
    }

    public void setSize(String size) {
        realmSet$size(size);
    }

    /**
     * Unlike category and keyword, a missing title comes back as "" instead of null.
     */
    public String getTitle() {
        if(realmGet$title() != null) {
            return realmGet$title().replace("<br/>", "\n").replace("<br>", "\n");
        }
        else
            return "";
    }

    public void setTitle(String text) {
        realmSet$title(text);
    }

    public String getKeyword() {
        if(realmGet$keyword() != null) {
            return realmGet$keyword().replace("<br/>", "\n").replace("<br>", "\n");
        }
        return realmGet$keyword();
    }

    public void setKeyword(String keyword) {
        realmSet$keyword(keyword);
    }

    /**
     * Keeps the text as HTML and fills the ##EXTRA_ARTWORK## placeholder. For uid "g-1" with asset
     * "g_1_extra_art.jpg", the placeholder becomes <img src="g_1_extra_art.jpg"
     * style='width:100%'/>. With no such asset the placeholder is removed, and a missing
     * description gives "".
     */
    public String getLongDescription() {
        if(realmGet$longDescription() != null) {
            String artwork = getExtraArtwork();
            if (artwork != null) {
                return realmGet$longDescription().replace("##EXTRA_ARTWORK##", "<img src=\"" + artwork + "\" style='width:100%'/>");
            } else {
                return realmGet$longDescription().replace("##EXTRA_ARTWORK##", "");
            }
        }
        return "";
    }

    public void setLongDescription(String longDescription) {
        realmSet$longDescription(longDescription);
    }

    public String getShortDescription() {
        if (realmGet$shortDescription() != null) {
            return realmGet$shortDescription().replace("<br/>", "\n").replace("<br>", "\n");
        }
        return "";
    }

    public void setShortDescription(String shortDescription) {
        realmSet$shortDescription(shortDescription);
    }

    /**
     * Declared here, after the accessors that use it, yet it is still mapped from the JSON key
     * "shortDescription".
     */
    @SerializedName("shortDescription")
    @Expose
    private String shortDescription;

    public Boolean getSpecial() {
        return realmGet$isSpecial();
    }

    public void setSpecial(Boolean special) { realmSet$isSpecial(special); }

    public Boolean getIsShareable() { return realmGet$isShareable(); }

    public void setIsShareable(Boolean isShareable) { realmSet$isShareable(isShareable); }

    /**
     * Looks up a drawable id from uid plus "_art", with hyphens replaced after concatenation. For
     * uid "g-1" it tries the language-specific form of "g_1_art", then "g_1_art", then
     * "g_1_art_en", and returns the first nonzero id. If none is found, it returns whatever the
     * lookup of "g_1_art" gives.
     */
    public int getArtwork() {
        String idName = (realmGet$uid() + "_art").replace("-", "_");
        String[] filenames = {com.me.snorefree.util.Util.languageSpecificString(idName), idName, idName + "_en"};
        for (String filename : filenames) {
            int res = com.me.snorefree.util.Util.getDrawableId(filename);
            if (res != 0) {
                return res;
            }
        }
        return com.me.snorefree.util.Util.getDrawableId(idName);
    }

    /**
     * Prefers a .jpg asset over a .png one. It returns the asset file name, or null when neither
     * exists.
     */
    public String getExtraArtwork() {
        String filename = (realmGet$uid() + "_extra_art.jpg").replace("-", "_");
        if (com.me.snorefree.util.Util.hasAsset(filename)) {
            return filename;
        }
        filename = (realmGet$uid() + "_extra_art.png").replace("-", "_");
        if (com.me.snorefree.util.Util.hasAsset(filename)) {
            return filename;
        }
        return null;
    }

    /**
     * Base media name, which is the uid with underscores made specific to the audio language. It
     * is null for goodies that are neither video nor meditation.
     */
    public String getVideoURLName() {
        // A flag that is null counts as false.
        if (Boolean.TRUE.equals(realmGet$hasVideo()) || Boolean.TRUE.equals(realmGet$isMeditation())) {
            return com.me.snorefree.util.Util.languageSpecificString(realmGet$uid().replace("-", "_"), SnoreFreeLanguageType.AUDIO);
        } else
            return null;
    }

    /**
     * hasVideo is checked first, so a goodie flagged as both gets ".mp4". A meditation alone gets
     * ".m4a".
     */
    public String getVideoURL() {
        if (Boolean.TRUE.equals(realmGet$hasVideo())) {
            return getVideoURLName() + ".mp4";
        } else if (Boolean.TRUE.equals(realmGet$isMeditation())) {
            return getVideoURLName() + ".m4a";
        } else {
            return null;
        }
    }

    /**
     * Puts the file name under a folder chosen by the same precedence. For example, a video
     * becomes "content/goodies/videos/<name>.mp4".
     */
    public String getRemoteVideoPath() {
        if (Boolean.TRUE.equals(realmGet$hasVideo())) {
            return "content/goodies/videos/" + getVideoURL();
        } else if (Boolean.TRUE.equals(realmGet$isMeditation())) {
            return "content/goodies/meditations/" + getVideoURL();
        } else {
            return null;
        }
    }

    public String getSubtitlesFilename() {
        return com.me.snorefree.util.Util.languageSpecificString(realmGet$uid().replace("-", "_"), SnoreFreeLanguageType.SUBTITLES);
    }

    /**
     * Returns null when there is no media name or the file has not been stored yet. Otherwise it
     * parses the absolute path under the application's files directory as a Uri.
     */
    public Uri getLocalUri() {
        String name = getVideoURL();
        if (name == null || !StorageService.isFileOnDisk(SnorefreeApplication.instance, name)) {
            return null;
        }

        return Uri.parse(SnorefreeApplication.instance.getFilesDir().getAbsolutePath() + "/" + name);
    }

    public String getExtraDescription() {
        return null;
    }

    /**
     * Plain field accessors for unmanaged instances; a managed proxy overrides them to read and
     * write the database.
     */
    @Override
    public String realmGet$category() { return category; }

    @Override
    public Boolean realmGet$hasVideo() { return hasVideo; }

    @Override
    public Boolean realmGet$isMeditation() { return isMeditation; }

    @Override
    public Boolean realmGet$isShareable() { return isShareable; }

    @Override
    public Boolean realmGet$isSpecial() { return isSpecial; }

    @Override
    public String realmGet$keyword() { return keyword; }

    @Override
    public String realmGet$longDescription() { return longDescription; }

    @Override
    public String realmGet$shortDescription() { return shortDescription; }

    @Override
    public String realmGet$size() { return size; }

    @Override
    public String realmGet$title() { return title; }

    @Override
    public String realmGet$uid() { return uid; }

    @Override
    public void realmSet$category(String category) { this.category = category; }

    @Override
    public void realmSet$hasVideo(Boolean hasVideo) { this.hasVideo = hasVideo; }

    @Override
    public void realmSet$isMeditation(Boolean isMeditation) { this.isMeditation = isMeditation; }

    @Override
    public void realmSet$isShareable(Boolean isShareable) { this.isShareable = isShareable; }

    @Override
    public void realmSet$isSpecial(Boolean isSpecial) { this.isSpecial = isSpecial; }

    @Override
    public void realmSet$keyword(String keyword) { this.keyword = keyword; }

    @Override
    public void realmSet$longDescription(String longDescription) { this.longDescription = longDescription; }

    @Override
    public void realmSet$shortDescription(String shortDescription) { this.shortDescription = shortDescription; }

    @Override
    public void realmSet$size(String size) { this.size = size; }

    @Override
    public void realmSet$title(String title) { this.title = title; }

    @Override
    public void realmSet$uid(String uid) { this.uid = uid; }
}
