/*
 * Defines the four fixed exercise categories, each with a display title, a subtitle and a position
 * number from 1 to 4 that follows declaration order.
 */
package com.me.snorefree.model;

/**
 * Represents an exercise category. The default exercise categories can be found here.
 *
 */

public enum Category {
    LIPS("LIPS", "CORE STRENGTHENING", 1),
    FRONT_TONGUE ("FRONT TONGUE", "MOTOR FUNCTION TRAINING", 2),
    REAR_TONGUE ("REAR TONGUE", "REAR TONGUE MOBILITY", 3),
    THROAT ("THROAT", "PHARYNX LOREM IPSUM", 4);

    private final String title;
    private final String subTitle;
    private final int number;
    /**
     * Computed once when the class is initialised, after all four constants exist, so getSize
     * returns 4; adding a constant raises it with no other change.
     */
    private static final int size = Category.values().length;;

    Category(String title, String subTitle, int number) {
        this.title = title;
        this.subTitle = subTitle;
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public int getNumber() {
        return number;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public static int getSize() {
        return size;
    }
}
