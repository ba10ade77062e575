/*
 * Holds the display settings for one product label read by Gson, and turns its raw strings into
 * Android values. These are a title chosen by app language, parsed colors with fallbacks, and a
 * font resource chosen by text style. shouldBeShown combines the show flag with isValid, which
 * needs a non-empty title in the current app language.
 */
package com.me.snorefree.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;

import com.google.gson.annotations.SerializedName;
import com.me.snorefree.R;
import com.me.snorefree.util.Util;

public class ProductInfo {

    /**
     * Only German, English and Spanish titles are read. For any other app language
     * getLocalizedTitle returns English, so an item with only "de" set is invalid while the app
     * runs in English.
     */
    @SerializedName("de")
    String titleDE;
    @SerializedName("en")
    String titleEN;
    @SerializedName("es")
    String titleES;

    @SerializedName("background_color")
    String backgroundColor;
    @SerializedName("text_color")
    String textColor;
    @SerializedName("text_style")
    String textStyle;

    @SerializedName("show")
    boolean show;

    public String getLocalizedTitle() {
        if ("de".equals(Util.getAppLanguage())) {
            return titleDE;
        } else if ("es".equals(Util.getAppLanguage())) {
            return titleES;
        }
        return titleEN;
    }

    public Integer getBackgroundColor() {
        if (backgroundColor == null) {
            // 0 is a fully transparent color int, so a missing or unparsable background shows
            // nothing behind the text.
            return 0;
        }

        try {
            return Color.parseColor(backgroundColor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public Integer getTextColor() {
        if (textColor == null) {
            // Text falls back to black both when the value is absent and when Color.parseColor
            // rejects it, for example "#GG0000".
            return Color.BLACK;
        }

        try {
            return Color.parseColor(textColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Color.BLACK;
    }

    enum TextStyle {
        NORMAL, MEDIUM, BOLD
    }

    private TextStyle getTextStyle() {
        // a missing text style falls back to the normal font
        if (textStyle == null) {
            return TextStyle.NORMAL;
        }
        // Matching is exact and case-sensitive, so "Bold" gives NORMAL.
        switch (textStyle) {
            case "bold":
                return TextStyle.BOLD;
            case "medium":
                return TextStyle.MEDIUM;
            default:
                return TextStyle.NORMAL;
        }
    }

    public boolean shouldBeShown() {
        return isValid() && this.show;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(getLocalizedTitle());
    }

    public Typeface getTypeface(Context context) {
        Typeface typeface;

        switch (this.getTextStyle()) {
            case BOLD: {
                typeface = ResourcesCompat.getFont(context, R.font.calibre_semibold);
                break;
            }
            case MEDIUM: {
                typeface = ResourcesCompat.getFont(context, R.font.calibre_medium);
                break;
            }
            default: {
                typeface = ResourcesCompat.getFont(context, R.font.calibre_regular);
                break;
            }
        }

        return typeface;
    }
}
