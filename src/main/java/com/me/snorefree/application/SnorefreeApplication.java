/*
 * Sets up process-wide state when the app process starts: a static instance and preferences, the
 * SDKs, a one-time migration of language preferences, a pinned font scale, Realm, and the
 * purchases SDK keyed by a SHA-256 hash of the signed-in user's id. An observer of the process
 * lifecycle tracks foreground state. On each return to the foreground it either restarts the app
 * because the system language changed, or re-identifies the user and refreshes purchase info. When
 * the pro entitlement is missing, the updated-info listener and that refresh can both open
 * PurchaseActivity, gated by isStarting, the registered purchase activity, foreground state and
 * whether the user declined. Screens register their purchase activity and a completion listener
 * through the setters.
 */
package com.me.snorefree.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.facebook.FacebookSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.me.snorefree.BuildConfig;
import com.me.snorefree.PurchaseActivity;
import com.me.snorefree.analytics.AnalyticsApp;
import com.me.snorefree.leveling.LevelingService;
import com.me.snorefree.model.SnoreFreeLanguageType;
import com.me.snorefree.purchase.BasePurchaserInfoListener;
import com.me.snorefree.purchase.IPurchaseStatusUpdateCompletionListener;
import com.me.snorefree.review.ReviewService;
import com.me.snorefree.service.DeepLinkService;
import com.me.snorefree.service.SnoreFreeLanguageService;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.service.UserService;
import com.me.snorefree.util.IapUtils;
import com.me.snorefree.util.Util;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class SnorefreeApplication extends Application {
    /**
     * Stays true until the first ON_STOP and is never set back, so the purchase screen is not
     * opened automatically during the first foreground session of a process.
     */
    private boolean isStarting = true;
    /**
     * A non-null value makes isShowingPurchase return true, which blocks both automatic openings
     * of PurchaseActivity; callers must clear it themselves when their screen closes.
     */
    private Activity currentPurchaseActivity = null;
    /**
     * Holds a single listener, so setting a new one replaces the old. The updated-info listener
     * calls it on all three outcomes: entitlement, no entitlement and error. Null means nobody is
     * notified.
     */
    private IPurchaseStatusUpdateCompletionListener mPurchaseStatusUpdateCompletionListener;

    /**
     * Captured in onCreate and compared on every ON_START to detect that the device language
     * changed while the process was alive.
     */
    private String systemLanguage;

    public IPurchaseStatusUpdateCompletionListener getPurchaseStatusUpdateCompletionListener() {
        return mPurchaseStatusUpdateCompletionListener;
    }

    public void setPurchaseStatusUpdateCompletionListener(IPurchaseStatusUpdateCompletionListener completionListener) {
        this.mPurchaseStatusUpdateCompletionListener = completionListener;
    }

    public boolean isShowingPurchase() {
        return currentPurchaseActivity != null;
    }

    public Activity getCurrentPurchaseActivity() {
        return currentPurchaseActivity;
    }

    public void setCurrentPurchaseActivity(Activity activity) {
        this.currentPurchaseActivity = activity;
    }

    private ReviewService reviewService;
    /**
     * Set true in onCreate and on each ON_START that does not restart the app, and set false on
     * ON_STOP.
     */
    private boolean isInForeground;

    public ReviewService getReviewService() {
        return reviewService;
    }

    private FirebaseAnalytics firebaseAnalytics;

    public FirebaseAnalytics getFirebaseAnalytics() {
        return this.firebaseAnalytics;
    }

    /**
     * Assigned in onCreate and null before it. onEnterForeground passes it to Util.restartApp.
     */
    public static SnorefreeApplication instance;
    /**
     * Opened on the "SFPrefs" file in onCreate. It is null for any code that reads it before that.
     */
    public static SharedPreferences sharedPreferences;

    /**
     * Set once when the Application object is built and never reassigned. The "same day" check in
     * updatePurchaseInfo therefore compares against the day the process started.
     */
    private Date currentDay = new Date();

    @Override
    public void onCreate() {
        super.onCreate();

        // Read before any migration or restart check, so that later comparisons use the language
        // that was active at process start.
        systemLanguage = SnoreFreeLanguageService.getSystemLanguage();

        sharedPreferences = this.getSharedPreferences("SFPrefs", Context.MODE_PRIVATE);

        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();

        isInForeground = true;
        instance = this;
        reviewService = new ReviewService();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // ProcessLifecycleOwner reports ON_START and ON_STOP for the whole process rather than per
        // activity, so switching screens does not toggle isInForeground.
        AppLifecycleObserver lifecycleObserver = new SnorefreeApplication.AppLifecycleObserver();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);

        AnalyticsApp.initialize(this);
        Purchases.setDebugLogsEnabled(false);

        // Runs before Realm and the purchases SDK are set up; it only touches SharedPreferences
        // files.
        performLanguageSettingsMigration();

        Configuration config = getResources().getConfiguration();
        adjustFontScale(config);
        AndroidThreeTen.init(this);

        // Initialize Realm
        Realm.init(this);

        // Schema version 7 with deleteRealmIfMigrationNeeded: when the stored schema differs,
        // Realm deletes the file instead of migrating it, so locally stored Realm data is lost on
        // such an upgrade.
        RealmConfiguration realmConfig= new RealmConfiguration.Builder()
                .schemaVersion(7)
                .deleteRealmIfMigrationNeeded()
                .build();

        Realm.setDefaultConfiguration(realmConfig);
        // FirebaseDatabase requires persistence to be enabled before the database instance is used
        // for anything else, so this must stay ahead of other database calls.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);

        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null) {
            // The purchases user id is the SHA-256 of the Firebase uid. If hashing yields null,
            // the SDK is configured without an id, which makes it use an anonymous user.
            String sha256userId = Util.getSha256Hash(currentUser.getUid());
            if (sha256userId != null) {
                Purchases.configure(this, "REVENUECAT_API_KEY", sha256userId);
            }
            else {
                Purchases.configure(this, "REVENUECAT_API_KEY");
            }

            // Handles the pro-entitlement case only. If the earlier migration ran, the level is at
            // most 1 and the fix has not been applied, the saved maximum level and its start date
            // are restored and the training session is updated. Both branches set the flag, so the
            // restore happens at most once. Without a pro entitlement the flag stays unset and the
            // check repeats on the next launch.
            Purchases.getSharedInstance().getPurchaserInfo(new BasePurchaserInfoListener() {
                @Override
                public void onHasProEntitlement() {
                    super.onHasProEntitlement();
                    if (StorageService.getHasDoneRevenueCatMigration()
                            && UserService.getLevel() <= 1
                            && !StorageService.getHasAppliedRevenueCatMigrationFix()) {
                        UserService.setLevel(StorageService.getMaxLevelReached());
                        UserService.setLevelStartDate(StorageService.getMaxLevelReachedStartDate());
                        LevelingService.updateTrainingSession();
                        StorageService.setHasAppliedRevenueCatMigrationFix(true);
                    }
                    else {
                        StorageService.setHasAppliedRevenueCatMigrationFix(true);
                    }
                }
            });

            // Tags the purchases customer with the installed version name, only for signed-in
            // users here and again on each foreground identify.
            HashMap<String, String> attributes = new HashMap<>();
            attributes.put("app_version", BuildConfig.VERSION_NAME);
            Purchases.getSharedInstance().setAttributes(attributes);
        }
        else {
            // A signed-out user gets an anonymous purchases user; a later identify on ON_START
            // links the hashed uid once a user signs in.
            Purchases.configure(this, "REVENUECAT_API_KEY");
        }

        // Fires whenever the SDK delivers new purchaser info. The completion listener is notified
        // on every outcome so that a waiting screen is never left hanging, even on error.
        Purchases.getSharedInstance().setUpdatedPurchaserInfoListener(new BasePurchaserInfoListener() {
            @Override
            public void onHasProEntitlement() {
                super.onHasProEntitlement();

                if (mPurchaseStatusUpdateCompletionListener != null) {
                    mPurchaseStatusUpdateCompletionListener.onFinishedPurchaseStatusUpdate();
                }
            }

            @Override
            public void onHasNoEntitlement() {
                super.onHasNoEntitlement();

                if (mPurchaseStatusUpdateCompletionListener != null) {
                    mPurchaseStatusUpdateCompletionListener.onFinishedPurchaseStatusUpdate();
                }

                // All five conditions must hold to open the screen. For example, during the first
                // session after launch isStarting is still true, so nothing opens even without an
                // entitlement. Unlike updatePurchaseInfo, a user who declined is never shown it
                // from here.
                if (!isStarting
                        && !isShowingPurchase()
                        && !StorageService.getHasDeclinedNewPurchase()
                        && isInForeground
                        && UserService.isLoggedIn()
                ) {
                    Intent intent = new Intent(SnorefreeApplication.this, PurchaseActivity.class);
                    // Starting an activity from the Application context requires
                    // FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP brings an existing PurchaseActivity to the
                    // top instead of stacking another.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(PurchasesError error) {
                super.onError(error);
                if (mPurchaseStatusUpdateCompletionListener != null) {
                    mPurchaseStatusUpdateCompletionListener.onFinishedPurchaseStatusUpdate();
                }
            }
        });

        // Fetches the messaging token asynchronously. A failure is only logged, and the token is
        // handed to the purchases SDK only for an identified, non-anonymous user.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("Application", "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();

                        if (!Purchases.getSharedInstance().isAnonymous())
                            Purchases.getSharedInstance().setPushToken(token);
                    }
                });
    }

    /**
     * Forces the font scale back to 1 so that sp-sized text ignores the user's font setting. For
     * example, fontScale 1.3 becomes 1, and scaledDensity is then set to 1 × density (2.75 stays
     * 2.75), making 1sp equal 1dp. A scale that is already 1 changes nothing.
     */
    public void adjustFontScale(Configuration configuration) {
        if (configuration.fontScale != 1) {
            //Non-default font size
            configuration.fontScale = 1;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }
    }

    @SuppressWarnings("deprecation")
    public void performLanguageSettingsMigration() {
        // A boolean under "language_settings" in the "migrations" file marks completion, so the
        // body runs only on the first launch that lacks it.
        boolean hasDoneLanguageSettingsUpgrade = getSharedPreferences("migrations", Context.MODE_PRIVATE).getBoolean("language_settings", false);
        if (!hasDoneLanguageSettingsUpgrade) {
            // This is the fallback value, kept if the old entry is missing, not JSON, or lacks a
            // "language" field.
            String contentLanguage = Util.getContentLanguage();
            SharedPreferences oldSharedPreferences = getSharedPreferences("lingver_preference", Context.MODE_PRIVATE);
            boolean hasContentLanguageSet = oldSharedPreferences.contains("language_key");
            if (hasContentLanguageSet) {
                try {
                    // The old entry is a JSON object whose "language" field holds the code; for
                    // example {"language":"de"} yields "de".
                    String contentLanguageJson = oldSharedPreferences.getString("language_key", null);
                    JSONObject contentLanguageObject = new JSONObject(contentLanguageJson);
                    String languageFromObject = contentLanguageObject.getString("language");
                    contentLanguage = languageFromObject;
                } catch (Exception e) {
                    // Missing or malformed value, keep the current content language
                }

                // The old key is removed even when parsing failed, so a malformed value cannot be
                // retried on a later launch.
                SharedPreferences.Editor editor = oldSharedPreferences.edit();
                editor.remove("language_key");
                editor.apply();

                // A chosen language equal to the current system language is stored as "_system_"
                // rather than as the fixed code. For example, with system "fr" and a stored "fr",
                // "_system_" is saved.
                String systemLanguage = SnoreFreeLanguageService.getSystemLanguage();
                if (systemLanguage != null) {
                    if (systemLanguage.equals(contentLanguage)) {
                        contentLanguage = "_system_";
                    }
                }

                // The same value is written for content, audio and subtitles; the app language
                // type is not written by this migration.
                SnoreFreeLanguageType.CONTENT.saveSelectedLanguage(this, contentLanguage);
                SnoreFreeLanguageType.AUDIO.saveSelectedLanguage(this, contentLanguage);
                SnoreFreeLanguageType.SUBTITLES.saveSelectedLanguage(this, contentLanguage);
            }

            // Set whether or not an old entry existed, so users who never chose a language also
            // skip the migration from then on.
            getSharedPreferences("migrations", Context.MODE_PRIVATE).edit().putBoolean("language_settings", true).apply();
        }
    }

    private class SchemaMigration implements RealmMigration {
        @Override
        public void migrate(final DynamicRealm realm, long oldVersion, long newVersion) {
            RealmSchema schema = realm.getSchema();

            if (oldVersion == 0) {
                schema.get("Exercise")
                        .removeField("repDuration")
                        .addField("subtitlesFilename", String.class)
                        .addField("propFilename", String.class)
                        .addField("category", String.class)
                        .removeField("practiceSessions")
                        .removeField("artworkFilename")
                        .removeField("subtitlesURL");

                schema.get("Exercise")
                        .addField("repDuration", Float.class);

                schema.get("Goodie")
                        .removeField("test")
                        .addField("uid", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("category", String.class)
                        .addField("artwork", String.class)
                        .addField("extraArtwork", String.class)
                        .addField("title", String.class)
                        .addField("keyword", String.class)
                        .addField("longDescription", String.class)
                        .addField("extraDescription", String.class)
                        .addField("isShareable", Boolean.class)
                        .addField("subtitlesFilename", String.class)
                        .addField("videoURL", String.class);
            }
        }
    }

    /// Lifecycle class to observe when the app enters and leaves the foreground
    private class AppLifecycleObserver implements LifecycleObserver {
        /**
         * Clearing isStarting here is what allows the automatic purchase prompts in later
         * foreground sessions. The deep-link promo code is dropped on every backgrounding, so it
         * does not survive leaving the app.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onEnterBackground() {
            isInForeground = false;
            isStarting = false;
            reviewService.onEnterBackground();
            DeepLinkService.getInstance().setDeepLinkPromoCode(null);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onEnterForeground() {
            // The restart happens only when at least one of audio, content or app language follows
            // the system and the system language now differs from the one captured in onCreate. In
            // that case isInForeground is not updated and purchase info is not refreshed.
            if ((SnoreFreeLanguageType.AUDIO.followsSystemLanguage()
                    || SnoreFreeLanguageType.CONTENT.followsSystemLanguage()
                    || SnoreFreeLanguageType.APP.followsSystemLanguage()) &&
                    !SnoreFreeLanguageService.getSystemLanguage().equals(systemLanguage)) {
                Util.restartApp(instance);
            } else {
                isInForeground = true;
                // Without a Firebase user, or when hashing fails, no identify or refresh happens
                // on this foreground entry.
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                if (user != null) {
                    String sha256userId = Util.getSha256Hash(user.getUid());
                    if (sha256userId != null) {
                        // Both callbacks do the same work, so the email, the version attribute and
                        // the refresh are applied even when identify fails.
                        Purchases.getSharedInstance().identify(sha256userId, new ReceivePurchaserInfoListener() {
                            @Override
                            public void onReceived(@NonNull com.revenuecat.purchases.PurchaserInfo purchaserInfo) {
                                Purchases.getSharedInstance().setEmail(user.getEmail());

                                HashMap<String, String> attributes = new HashMap<>();
                                attributes.put("app_version", BuildConfig.VERSION_NAME);
                                Purchases.getSharedInstance().setAttributes(attributes);

                                updatePurchaseInfo();
                            }

                            @Override
                            public void onError(@NonNull PurchasesError purchasesError) {
                                Purchases.getSharedInstance().setEmail(user.getEmail());

                                HashMap<String, String> attributes = new HashMap<>();
                                attributes.put("app_version", BuildConfig.VERSION_NAME);
                                Purchases.getSharedInstance().setAttributes(attributes);

                                updatePurchaseInfo();
                            }
                        });
                    }
                }
            }
        }

        /**
         * Invalidating the cache first makes the following getPurchaserInfo fetch fresh data
         * instead of returning what was cached at launch.
         */
        private void updatePurchaseInfo() {
            Purchases.getSharedInstance().invalidatePurchaserInfoCache();
            Purchases.getSharedInstance().getPurchaserInfo(new BasePurchaserInfoListener() {
                @Override
                public void onHasProEntitlement() {
                    super.onHasProEntitlement();
                }

                @Override
                public void onHasNoEntitlement() {
                    super.onHasNoEntitlement();
                    // Same gates as the updated-info listener, except there is no logged-in check;
                    // this path runs only when a Firebase user exists. A user who declined is
                    // still prompted once the calendar day differs from process start.
                    if (!isStarting
                            && !isShowingPurchase()
                            && isInForeground
                    ) {
                        if (!StorageService.getHasDeclinedNewPurchase()) {
                            Intent intent = new Intent(SnorefreeApplication.this, PurchaseActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        else {
                            // Show again only when today is not the day the app was started
                            Calendar cal1 = Calendar.getInstance();
                            Calendar cal2 = Calendar.getInstance();
                            cal1.setTime(currentDay);
                            cal2.setTime(new Date());
                            // Both the day of the year and the year must match. For example, a
                            // process started at 23:50 on day 100 that returns to the foreground
                            // at 00:10 on day 101 counts as a different day, and the screen opens.
                            // Day 100 of two different years also differs.
                            boolean sameDay = cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR) &&
                                    cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
                            if (!sameDay) {
                                Intent intent = new Intent(SnorefreeApplication.this, PurchaseActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        }
                    }
                }

                @Override
                public void onError(PurchasesError error) {
                    super.onError(error);
                }

                @Override
                public void onReceived(PurchaserInfo purchaserInfo) {
                    super.onReceived(purchaserInfo);
                    // Applies only to an active pro entitlement for a non-test user. The request
                    // date comes from the fetched info, so its age shows how old that data is.
                    if (IapUtils.isEntitlementActive(purchaserInfo, "pro") && !IapUtils.loggedInUserIsTestUser()) {
                        Date requestDate = purchaserInfo.getRequestDate();
                        Date currentDate = new Date();
                        // 5 × 60 × 1000 = 300000 ms; for example, a request made 6 minutes ago
                        // gives 360000 > 300000.
                        boolean requestIsOver5Minutes = currentDate.getTime() - requestDate.getTime() > (5 * 60 * 1000);
                        boolean entitlementIsStillValid = false;
                        Date latestExpirationDate = purchaserInfo.getLatestExpirationDate();
                        // A null expiration date leaves entitlementIsStillValid false, so only the
                        // age of the request decides.
                        if (latestExpirationDate != null) {
                            // True when the expiration is at or before the current device time, or
                            // at or before the request time; entitlementIsStillValid is its
                            // negation.
                            boolean expiredDueToClockChange = latestExpirationDate.getTime() <= currentDate.getTime()
                                    || latestExpirationDate.getTime() <= requestDate.getTime();
                            entitlementIsStillValid = !expiredDueToClockChange;
                        }
                        if (requestIsOver5Minutes || entitlementIsStillValid) {
                            // Refresh the possibly cached purchaser info
                            Purchases.getSharedInstance().invalidatePurchaserInfoCache();
                            // The result of this second fetch is discarded; its effect is only
                            // that the cache is filled with fresh data.
                            Purchases.getSharedInstance().getPurchaserInfo(new ReceivePurchaserInfoListener() {
                                @Override
                                public void onReceived(@NonNull com.revenuecat.purchases.PurchaserInfo purchaserInfo) {
                                }

                                @Override
                                public void onError(@NonNull PurchasesError purchasesError) {
                                    // Couldn't get purchaserinfo - ignore
                                }
                            });
                        }
                    }
                }
            });
        }
    }
}
