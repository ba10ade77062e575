package com.me.snorefree.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.me.snorefree.R;
import com.me.snorefree.application.SnorefreeApplication;
import com.me.snorefree.service.SnoreFreeLanguageService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Set of different Content Type related languages used through the app
 */
public enum SnoreFreeLanguageType {
    /**
     * The language concerning the App's UI, Tips
     */
    APP,

    /**
     * The language concerning the Content Type, Goodies, Exercises, History
     */
    CONTENT,

    /**
     * The language concerning the Audio
     */
    AUDIO,

    /**
     * The language concerning the subtitle
     */
    SUBTITLES;

    /**
     * Stored preference value meaning "follow the device language". It is listed for CONTENT,
     * AUDIO and SUBTITLES but not for APP.
     */
    public static final String LANGUAGE_CODE_SYSTEM = "_system_";

    private static final String LOGTAG = "SnoreFreeLanguageType";

    /**
     * Get languages supported for the current Language type.
     *
     * @return requested languages ISO 639 Code List
     */
    public List<String> getSupportedLanguageCodes() {
        // AUDIO has no Spanish. APP lists no system entry because it always follows the system.
        switch (this) {
            case CONTENT:
                return Arrays.asList(LANGUAGE_CODE_SYSTEM, "de", "en", "es");
            case AUDIO:
                return Arrays.asList(LANGUAGE_CODE_SYSTEM, "de", "en");
            case SUBTITLES:
                return Arrays.asList(LANGUAGE_CODE_SYSTEM, "de", "en", "es");
            default:
                return Arrays.asList("de", "en", "es");
        }
    }

    /**
     * Get list of user displayed languages values.
     *
     * @return list of display values by language type.
     */
    public List<String> getLanguageDisplayValues() {
        // Display values line up by index with getSupportedLanguageCodes, so a list position maps
        // back to its code.
        List<String> languages = getSupportedLanguageCodes();
        List<String> languageDisplayValues = new ArrayList<>();
        for (int i = 0; i < languages.size(); i++) {
            languageDisplayValues.add(getDisplayValueForLangCode(languages.get(i)));
        }
        return languageDisplayValues;
    }

    /**
     * Get localized device value for a given Language Code.
     *
     * @param languageCode - language code defined by ISO 639.
     * @return localized display value, depending on the Snorefree chose language.
     */
    private String getDisplayValueForLangCode(String languageCode) {
        switch (languageCode) {
            case LANGUAGE_CODE_SYSTEM:
                return SnorefreeApplication.instance.getString(R.string.language_settings_system_preference);
            case "de":
                return SnorefreeApplication.instance.getString(R.string.language_german);
            case "en":
                return SnorefreeApplication.instance.getString(R.string.language_english);
            case "es":
                return SnorefreeApplication.instance.getString(R.string.language_spanish);
            default:
                // An unknown code gives an empty string instead of failing, so the list keeps its
                // length.
                Log.w(LOGTAG, "Unsupported Language: " + languageCode);
                return "";
        }
    }

    /**
     * Get user's stored preferred language.
     *
     * @return requested preferred language by the user via settings, or System Language if init.
     */
    public String getUserPreference() {
        String languageCode = PreferenceManager.getDefaultSharedPreferences(SnorefreeApplication.instance)
                .getString(getPreferenceKey(), LANGUAGE_CODE_SYSTEM);
        // A stored code that is not supported, such as a dropped language, reads as the system
        // choice.
        return getSupportedLanguageCodes().contains(languageCode) ? languageCode : LANGUAGE_CODE_SYSTEM;
    }

    /**
     * Check if user has set device's default language preference.
     *
     * @return true if user used device's default language, false otherwise
     */
    public boolean followsSystemLanguage() {
        return getUserPreference().equals(LANGUAGE_CODE_SYSTEM);
    }

    /**
     * Get language code to display.
     *
     * @return current user language code for selected @{@link SnoreFreeLanguageType}. {@link #getSystemDefaultLanguageIfSupported()} otherwise. English if none supported.
     */
    public String getDisplayLanguageCode() {
        // Resolution order: unset or system uses the system language. Then a supported stored code
        // is used, then the device locale, then English. The system sentinel is never returned.
        switch (this) {
            case APP:
                return getSystemDefaultLanguageIfSupported();
            default:
                String languageCode = PreferenceManager.getDefaultSharedPreferences(SnorefreeApplication.instance)
                        .getString(getPreferenceKey(), null);
                if (languageCode == null || languageCode.equals(LANGUAGE_CODE_SYSTEM)) {
                    return getSystemDefaultLanguageIfSupported();
                }
                if (getSupportedLanguageCodes().contains(languageCode)) {
                    return languageCode;
                }
                // For languages that are no longer supported, try to use the current device language
                languageCode = Locale.getDefault().getLanguage().toLowerCase();
                if (languageCode != null && getSupportedLanguageCodes().contains(languageCode)) {
                    return languageCode;
                }
                return "en";
        }
    }

    /**
     * A system language this type does not support falls back to English. Example: Spanish for
     * AUDIO gives en.
     */
    private String getSystemDefaultLanguageIfSupported() {
        String languageCode = SnoreFreeLanguageService.getSystemLanguage();
        if (languageCode == null || !getSupportedLanguageCodes().contains(languageCode)) {
            return "en";
        }
        return languageCode;
    }

    /**
     * Save language as preference for this language type.
     *
     * @param context
     * @param code    represents the language code given by ISO 639 Code.
     * @return true if displayed language changes when save language, false otherwise
     */
    public boolean saveSelectedLanguage(Context context, String code) {
        // APP always follows the system and has no preference key, so it cannot be saved.
        if (this == APP) {
            Log.w(LOGTAG, "Unsupported Operation: cannot set app language (always using system default)");
            return false;
        }
        if (!getSupportedLanguageCodes().contains(code)) {
            Log.w(LOGTAG, "Language not supported: " + code);
            return false;
        }
        // Only apply when language is actually changing
        if (!getUserPreference().equals(code)) {
            // The old display code is taken before the write, so the result shows whether the
            // visible language changed. Example: on a German device, switching from system to de
            // stores de but returns false.
            String oldDisplayLanguage = getDisplayLanguageCode();
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // apply() updates the in-memory preferences at once, so the read below already sees
            // the new value.
            sharedPreferences.edit().putString(getPreferenceKey(), code).apply();
            return !getDisplayLanguageCode().equals(oldDisplayLanguage);
        }
        return false;
    }

    /**
     * APP has no key and gets an empty string.
     */
    private String getPreferenceKey() {
        switch (this) {
            case CONTENT:
                return "content_language";
            case AUDIO:
                return "audio_language";
            case SUBTITLES:
                return "subtitle_language";
            default:
                Log.w(LOGTAG, "Unsupported Operation: No preference key for app language");
                return "";
        }
    }
}
