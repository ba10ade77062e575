package com.me.snorefree.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.me.snorefree.MainActivity;
import com.me.snorefree.R;
import com.me.snorefree.application.SnorefreeApplication;
import com.me.snorefree.coachingModels.Exercise;
import com.me.snorefree.model.Goodie;
import com.me.snorefree.model.PracticeSession;
import com.me.snorefree.model.SnoreFreeLanguageType;
import com.me.snorefree.service.StorageService;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import io.realm.Realm;

import org.threeten.bp.LocalTime;

/**
 * Static helpers: languages, resources by name, dates and durations, the practice statistics of a
 * level, and the HTML of a goodie.
 */
public class Util {

    // region Languages

    public static String getAppLanguage() {
        return SnoreFreeLanguageType.APP.getDisplayLanguageCode();
    }

    public static String getContentLanguage() {
        return SnoreFreeLanguageType.CONTENT.getDisplayLanguageCode();
    }

    /**
     * The name in the content language, e.g. "good_001_art" gives "good_001_art_de".
     */
    public static String languageSpecificString(String base) {
        return languageSpecificString(base, SnoreFreeLanguageType.CONTENT);
    }

    /**
     * The name in the language of the given type, e.g. "ex_104" with AUDIO in German gives
     * "ex_104_de".
     */
    public static String languageSpecificString(String base, SnoreFreeLanguageType type) {
        return base + "_" + type.getDisplayLanguageCode();
    }

    // endregion

    // region Resources

    /**
     * 0 when there is no drawable of that name.
     */
    public static int getDrawableId(String name) {
        Context context = SnorefreeApplication.instance;
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * 0 when there is no string of that name.
     */
    public static int getStringId(String name) {
        Context context = SnorefreeApplication.instance;
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static boolean hasAsset(String fileName) {
        try {
            InputStream stream = SnorefreeApplication.instance.getAssets().open(fileName);
            stream.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static int getSessionColor(Resources resources) {
        return ResourcesCompat.getColor(resources, R.color.piechartBlue, null);
    }

    public static String getLevelTitle(int level, Context context) {
        switch (level) {
            case 0:
                return context.getString(R.string.level_0_title);
            case 1:
                return context.getString(R.string.level_1_title);
            case 2:
                return context.getString(R.string.level_2_title);
            case 3:
                return context.getString(R.string.level_3_title);
            case 4:
                return context.getString(R.string.level_4_title);
            default:
                return "";
        }
    }

    /**
     * Morning until 12:00, afternoon until 18:00, evening after that and before 05:00.
     */
    public static String getGreetingByTimeOfDay(Resources resources) {
        int hour = LocalTime.now().getHour();
        if (hour >= 5 && hour < 12) {
            return resources.getString(R.string.greeting_morning);
        } else if (hour >= 12 && hour < 18) {
            return resources.getString(R.string.greeting_afternoon);
        } else {
            return resources.getString(R.string.greeting_evening);
        }
    }

    // endregion

    // region Screen

    public static float dpToPx(float dp, DisplayMetrics displayMetrics) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    public static float spToPx(float sp, DisplayMetrics displayMetrics) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics);
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void batchSetBackgroundColor(int color, View... views) {
        for (View view : views) {
            view.setBackgroundColor(color);
        }
    }

    public static void batchSetTextColor(int color, TextView... views) {
        for (TextView view : views) {
            view.setTextColor(color);
        }
    }

    // endregion

    // region Dates and durations

    /**
     * Seconds as "mm:ss", e.g. 125 gives "02:05"; a negative time shows as "00:00".
     */
    public static String transformDurationToString(int seconds) {
        int positive = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d", positive / 60, positive % 60);
    }

    /**
     * Epoch milliseconds as epoch seconds with the fraction kept, e.g. 1500000000250 gives
     * 1500000000.25; the readers take the whole part as seconds and the rest as nanoseconds.
     */
    public static double transformDateToMillisDouble(long epochMillis) {
        return epochMillis / 1000.0;
    }

    /**
     * The fraction of a number of seconds as nanoseconds, e.g. 1500000000.25 gives 250000000.
     */
    public static int getRemainderFromDoubleAsInt(double value) {
        return (int) ((value - Math.floor(value)) * 1_000_000_000L);
    }

    // endregion

    // region Practice statistics

    /**
     * Average of the user's ratings; unrated exercises (0 or none) are left out. No ratings give 0.
     */
    public static float calculateAverageDifficulty(List<Exercise> exercises) {
        int numberOfRatings = 0;
        int sumOfRatings = 0;
        for (Exercise exercise : exercises) {
            Integer rating = exercise.getUserDifficultyLevel();
            if (rating != null && rating > 0) {
                sumOfRatings += rating;
                numberOfRatings++;
            }
        }
        return numberOfRatings == 0 ? 0f : (float) sumOfRatings / numberOfRatings;
    }

    /**
     * Total in seconds; each session is cut to whole seconds before it is added.
     */
    public static long calculateTotalTimeFromPracticeSessions(List<PracticeSession> practiceSessions) {
        long totalTime = 0L;
        for (PracticeSession practiceSession : practiceSessions) {
            totalTime += practiceSession.getDurationInMillis() / 1000;
        }
        return totalTime;
    }

    /**
     * The first session of each exercise title, with the title's summed duration in milliseconds
     * stored in its tempDuration.
     */
    public static List<PracticeSession> filterPS(List<PracticeSession> practiceSessions) {
        Map<String, Long> totalTimePracticed = new LinkedHashMap<>();
        for (PracticeSession practiceSession : practiceSessions) {
            Long total = totalTimePracticed.get(practiceSession.getExerciseTitle());
            totalTimePracticed.put(practiceSession.getExerciseTitle(),
                    (total != null ? total : 0L) + practiceSession.getDurationInMillis());
        }

        List<PracticeSession> filteredList = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (PracticeSession practiceSession : practiceSessions) {
            Long total = totalTimePracticed.remove(practiceSession.getExerciseTitle());
            if (total != null) {
                practiceSession.setTempDuration(total);
                filteredList.add(practiceSession);
            }
        }
        realm.commitTransaction();
        return filteredList;
    }

    public static int numberOfUniqueExercisesCompleted(List<PracticeSession> practiceSessions) {
        Set<String> titles = new HashSet<>();
        for (PracticeSession practiceSession : practiceSessions) {
            titles.add(practiceSession.getExerciseTitle());
        }
        return titles.size();
    }

    /**
     * Days trained in the current level: one workout event per day.
     */
    public static int calculateWorkingDays() {
        return StorageService.getWorkoutEventCountForThisLevel();
    }

    // endregion

    // region Goodie content

    public static void configureWebviewForSnorefreeContent(WebView webView) {
        WebSettings settings = webView.getSettings();
        // The content refers to its artwork under file:///android_asset/.
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
    }

    public static String getGoodieContentHtml(Context context, Goodie goodie) {
        return getGoodieContentHtml(context, goodie, null, false);
    }

    /**
     * The goodie's category, title and long description as a page; with showHeaderTitle the
     * header title comes first.
     */
    public static String getGoodieContentHtml(Context context, Goodie goodie, String headerTitle, boolean showHeaderTitle) {
        String textColor = String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(context, R.color.text_blue_grey));
        StringBuilder html = new StringBuilder();
        html.append("<html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<style>body{margin:0;padding:0 16px;font-family:sans-serif;font-size:16px;line-height:1.5;color:")
                .append(textColor)
                .append(";background:transparent;}h1{font-size:22px;}h2{font-size:18px;}img{max-width:100%;}")
                .append(".category{font-size:13px;text-transform:uppercase;}</style></head><body>");
        if (showHeaderTitle && !TextUtils.isEmpty(headerTitle)) {
            html.append("<h2>").append(TextUtils.htmlEncode(headerTitle)).append("</h2>");
        }
        if (!TextUtils.isEmpty(goodie.getCategory())) {
            html.append("<p class=\"category\">").append(TextUtils.htmlEncode(goodie.getCategory())).append("</p>");
        }
        html.append("<h1>").append(TextUtils.htmlEncode(goodie.getTitle())).append("</h1>")
                .append(goodie.getLongDescription())
                .append("</body></html>");
        return html.toString();
    }

    // endregion

    // region App and account

    /**
     * Hex SHA-256 of the text, or null when the algorithm is missing.
     */
    public static String getSha256Hash(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Starts the app again from MainActivity in a fresh task and ends this process, so every
     * screen and cached value is rebuilt (e.g. after a language change).
     */
    public static void restartApp(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * True when the signed-in account uses the company's email domain.
     */
    public static boolean loggedInUserIsSnorefreeDotComUser() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user != null && user.getEmail() != null
                && user.getEmail().toLowerCase(Locale.ENGLISH).endsWith("@vendor.example");
    }

    // endregion
}
