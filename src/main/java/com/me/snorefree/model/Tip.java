/*
 * Holds one tip for display: two image ids, a title and subtitle in plain and caps forms, and a
 * description. All values are set in the constructor and then only read through getters.
 */
package com.me.snorefree.model;

/**
 * A tip as the app shows it; realm.TipRealm is its stored form.
 */
public class Tip {

    /**
     * Boxed Integer, so an image id can be null and must be checked before it is unboxed.
     */
    private Integer smallImageId;
    private Integer largeImageId;
    private String title;
    private String subtitle;
    /**
     * The caps forms are separate strings passed in, not derived from title and subtitle.
     */
    private String titleCaps;
    private String subtitleCaps;
    private String description;

    public Tip(Integer smallImageId, Integer largeImageId, String title, String subtitle, String titleCaps,
               String subtitleCaps, String description) {
        this.smallImageId = smallImageId;
        this.largeImageId = largeImageId;
        this.title = title;
        this.subtitle = subtitle;
        this.titleCaps = titleCaps;
        this.subtitleCaps = subtitleCaps;
        this.description = description;
    }

    public Integer getSmallImageId() {
        return smallImageId;
    }

    public Integer getLargeImageId() {
        return largeImageId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitleCaps() {
        return titleCaps;
    }

    public String getSubtitleCaps() {
        return subtitleCaps;
    }

    public String getDescription() {
        return description;
    }
}
