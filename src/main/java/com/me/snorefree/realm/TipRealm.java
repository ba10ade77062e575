package com.me.snorefree.realm;

import io.realm.RealmObject;

/**
 * Realm model for tip data.
 */
public class TipRealm extends RealmObject {

    /**
     * Realm persists these private fields. On a managed object, values are read and written
     * through Realm, and writes must happen inside a write transaction.
     */
    private Integer smallImageId;
    private Integer largeImageId;
    private String title;
    private String subtitle;
    /**
     * The caps variants are stored separately from title and subtitle. No setter derives one from
     * the other, so each must be set on its own.
     */
    private String titleCaps;
    private String subtitleCaps;
    private String description;

    /**
     * No args constructor
     *
     */
    public TipRealm() {
    }

    /**
     *
     * @param smallImageId The image id that is resource in R of the image to be shown on the small card
     * @param largeImageId The image id that is resource in R of the image to be shown on the large card
     * @param title The title of the tip
     * @param subtitle The subtitle of the tip
     * @param titleCaps The titleCaps of the tip
     * @param subtitleCaps The subtitleCaps of the tip
     * @param description The description of the tip
     */
    public TipRealm(Integer smallImageId, Integer largeImageId, String title, String subtitle, String titleCaps,
                    String subtitleCaps, String description) {
        // All values are stored exactly as given, with no null or range checks.
        super();
        this.smallImageId = smallImageId;
        this.largeImageId = largeImageId;
        this.title = title;
        this.subtitle = subtitle;
        this.titleCaps = titleCaps;
        this.subtitleCaps = subtitleCaps;
        this.description = description;
    }

    /**
     * Returns the small image id
     *
     * @return A {@link Integer}, small image id
     */
    public Integer getSmallImageId() {
        return smallImageId;
    }

    /**
     * Sets the small image id
     *
     * @param id {@link Integer}, small image id
     */
    public void setSmallImageId(Integer id) {
        this.smallImageId = id;
    }

    /**
     * Returns the large image id
     *
     * @return A {@link Integer}, large image id
     */
    public Integer getLargeImageId() {
        return largeImageId;
    }

    /**
     * Sets the large image id
     *
     * @param id {@link Integer}, large image id
     */
    public void setLargeImageId(Integer id) {
        this.largeImageId = id;
    }

    /**
     * Returns the title of the tip
     *
     * @return A {@link String} title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the title of the tip
     *
     * @param title The {@link String} title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the subtitle of the tip
     *
     * @return A {@link String} subtitle
     */
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Sets the subtitle
     *
     * @param subtitle The {@link String} subtitle
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Returns the titleCaps
     *
     * @return A {@link String} titleCaps
     */
    public String getTitleCaps() {
        return titleCaps;
    }

    /**
     * Sets the titleCaps
     *
     * @param titleCaps The {@link String} titleCaps
     */
    public void setTitleCaps(String titleCaps) {
        this.titleCaps = titleCaps;
    }

    /**
     * Returns the subtitleCaps
     *
     * @return A {@link String} subtitleCaps
     */
    public String getSubtitleCaps() {
        return subtitleCaps;
    }

    /**
     * Sets the subtitleCaps
     *
     * @param subtitleCaps The {@link String} subtitleCaps
     */
    public void setSubtitleCaps(String subtitleCaps) {
        this.subtitleCaps = subtitleCaps;
    }

    /**
     * Returns the description
     *
     * @return A {@link String} description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the description
     *
     * @param description The {@link String} description
     */
    public void setDescription(String description) {
        this.description = description;
    }
}
