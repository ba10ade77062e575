/*
 * Carries a promo code's styling and texts, read by Gson and passed between Android components as
 * a Parcelable. Colors stay as strings until a getter parses them, and texts are
 * LocalizedPromoString pairs resolved against the app language. The header image URL is built from
 * a configurable base, the code and the language. The Parcel constructor and writeToParcel must
 * handle the fields in the same order, and LocalizedPromoString follows the same rule for its two
 * strings.
 */
package com.me.snorefree.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.me.snorefree.util.Util;

public class PromoCodeInfo implements Parcelable {

    @SerializedName("promo_code")
    String promoCode;
    @SerializedName("title_color")
    String titleColor;
    @SerializedName("copy_color")
    String copyColor;
    @SerializedName("description_color")
    String descriptionColor;
    @SerializedName("background_color")
    String backgroundColor;
    @SerializedName("product_color")
    String productColor;
    @SerializedName("product_background_color")
    String productBackgroundColor;

    LocalizedPromoString title;
    LocalizedPromoString copy;
    LocalizedPromoString info;
    @SerializedName("promo-code-anrede")
    LocalizedPromoString anrede;

    public PromoCodeInfo() {

    }

    public LocalizedPromoString getTitle() {
        return title;
    }

    public LocalizedPromoString getCopy() {
        return copy;
    }

    public LocalizedPromoString getInfo() {
        return info;
    }

    public LocalizedPromoString getAnrede() {
        return anrede;
    }

    public int getBackgroundColor() {
        // There is no fallback here, unlike ProductInfo: a value that Color.parseColor rejects
        // throws to the caller, and the same holds for every color getter below.
        return Color.parseColor(backgroundColor);
    }

    public int getProductColor() {
        return Color.parseColor(productColor);
    }

    public int getTitleColor() {
        return Color.parseColor(titleColor);
    }

    public int getCopyColor() {
        return Color.parseColor(copyColor);
    }

    public int getDescriptionColor() {
        return Color.parseColor(descriptionColor);
    }

    public String getPromoCode() {
        return promoCode;
    }

    public String getLocalizedHeaderImageUrl() {
        String appLanguage = Util.getAppLanguage();
        // The base comes from the system property snorefree.media.url, with a built-in default. It
        // must end with a slash, because the promo code is appended to it directly.
        String mediaUrl = System.getProperty("snorefree.media.url", "https://media.example/promo/");
        // Only "de" and "es" get their own image, and any other language uses the English one. For
        // example, code X under French yields base + "X/header-en.jpg".
        if (appLanguage.equals("de")) {
            return mediaUrl + promoCode + "/header-de.jpg";
        } else if (appLanguage.equals("es")) {
            return mediaUrl + promoCode + "/header-es.jpg";
        } else {
            return mediaUrl + promoCode + "/header-en.jpg";
        }
    }

    public int getProductBackgroundColor() {
        return Color.parseColor(productBackgroundColor);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering one side without
     * the other shifts every later value into the wrong field.
     */
    protected PromoCodeInfo(Parcel in) {
        promoCode = in.readString();
        titleColor = in.readString();
        copyColor = in.readString();
        descriptionColor = in.readString();
        backgroundColor = in.readString();
        productColor = in.readString();
        productBackgroundColor = in.readString();
        title = in.readParcelable(LocalizedPromoString.class.getClassLoader());
        copy = in.readParcelable(LocalizedPromoString.class.getClassLoader());
        info = in.readParcelable(LocalizedPromoString.class.getClassLoader());
        anrede = in.readParcelable(LocalizedPromoString.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(promoCode);
        dest.writeString(titleColor);
        dest.writeString(copyColor);
        dest.writeString(descriptionColor);
        dest.writeString(backgroundColor);
        dest.writeString(productColor);
        dest.writeString(productBackgroundColor);
        // Each nested string pair is written with its class name so readParcelable can rebuild it.
        // A null pair is written as null and read back as null.
        dest.writeParcelable(title, 0);
        dest.writeParcelable(copy, 0);
        dest.writeParcelable(info, 0);
        dest.writeParcelable(anrede, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PromoCodeInfo> CREATOR = new Creator<PromoCodeInfo>() {
        @Override
        public PromoCodeInfo createFromParcel(Parcel in) {
            return new PromoCodeInfo(in);
        }

        @Override
        public PromoCodeInfo[] newArray(int size) {
            return new PromoCodeInfo[size];
        }
    };

    /**
     * Holds only German and English text. getLocalizedString returns de for app language "de" and
     * en for every other language, including "es", for which ProductInfo has its own text.
     */
    public static class LocalizedPromoString implements Parcelable {
        String de;
        String en;

        /**
         * Reads de before en to match the order in writeToParcel.
         */
        protected LocalizedPromoString(Parcel in) {
            de = in.readString();
            en = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(de);
            dest.writeString(en);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<LocalizedPromoString> CREATOR = new Creator<LocalizedPromoString>() {
            @Override
            public LocalizedPromoString createFromParcel(Parcel in) {
                return new LocalizedPromoString(in);
            }

            @Override
            public LocalizedPromoString[] newArray(int size) {
                return new LocalizedPromoString[size];
            }
        };

        public LocalizedPromoString() {

        }

        public String getLocalizedString() {
            if (Util.getAppLanguage().equals("de")) {
                return de;
            }

            return en;
        }
    }
}
