/*
 * Checks what the application does when the process starts. UpdatedDevice is an application
 * subclass that, before calling super.onCreate, writes an old-format language value into
 * "lingver_preference", initializes Firebase and signs a user up, so the real start sees an
 * updated device with a user signed in. The first test runs under that application and checks the
 * migrated language keys, the hashed Purchases user id and the lifecycle observer count. The
 * second test runs signed out and calls performLanguageSettingsMigration again, clearing the
 * "migrations" preferences whenever it needs the migration to run once more.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.me.snorefree.application.SnorefreeApplication;
import com.me.snorefree.host.HostApplication;
import com.me.snorefree.host.SignIn;
import com.me.snorefree.host.StartupSteps;
import com.me.snorefree.model.SnoreFreeLanguageType;
import com.me.snorefree.util.Util;
import com.revenuecat.purchases.Purchases;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** What the application does when the process starts. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /** A device updated from the version that kept its language in "lingver_preference", with a user signed in. */
    public static class UpdatedDevice extends HostApplication {
        @Override
        public void onCreate() {
            // commit writes synchronously, so the old value is stored before super.onCreate reads
            // it.
            getSharedPreferences("lingver_preference", Context.MODE_PRIVATE).edit()
                    .putString("language_key", "{\"language\":\"de\"}").commit();
            // Firebase is initialized here because signUp runs before super.onCreate.
            FirebaseApp.initializeApp(this);
            SignIn.signUp("lea@example.org", "secret-42");
            // super.onCreate comes last so the start sees both the old language value and the
            // signed-in user.
            super.onCreate();
        }
    }

    @Test
    @Config(application = UpdatedDevice.class)
    public void startMigratesTheLanguageAndSetsUpPurchasesForTheUser() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SnorefreeApplication.instance);
        // The single "de" from the old JSON value is copied to the content, audio and subtitle
        // keys in the default preferences.
        assertEquals("de", prefs.getString("content_language", null));
        assertEquals("de", prefs.getString("audio_language", null));
        assertEquals("de", prefs.getString("subtitle_language", null));
        // The old key is removed once it has been migrated.
        assertFalse(SnorefreeApplication.instance.getSharedPreferences("lingver_preference", Context.MODE_PRIVATE)
                .contains("language_key"));

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Purchases is configured with the SHA-256 hash of the Firebase uid, read from its private
        // appUserId field by reflection.
        assertEquals(Util.getSha256Hash(uid), ReflectionHelpers.getField(Purchases.getSharedInstance(), "appUserId"));

        // Left after dropping earlier tests' applications: this application's foreground observer.
        StartupSteps.freshProcess();
        assertEquals(1, ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).getObserverCount());
    }

    @Test
    public void signedOutStartIsAnonymousAndTheLanguageMigrationRunsOnce() {
        SnorefreeApplication app = SnorefreeApplication.instance;
        SharedPreferences old = app.getSharedPreferences("lingver_preference", Context.MODE_PRIVATE);
        SharedPreferences migrations = app.getSharedPreferences("migrations", Context.MODE_PRIVATE);
        // The signed-out start has already run the migration, so its flag is set when the test
        // begins.
        assertTrue(migrations.getBoolean("language_settings", false));
        assertTrue(Purchases.getSharedInstance().isAnonymous());

        // Already migrated: a value found later is left alone.
        old.edit().putString("language_key", "{\"language\":\"de\"}").commit();
        // With the flag set the migration is skipped, so the value written just before it stays
        // and content keeps following the system.
        app.performLanguageSettingsMigration();
        assertTrue(old.contains("language_key"));
        assertTrue(SnoreFreeLanguageType.CONTENT.followsSystemLanguage());

        // The system's own language (en here) is kept as "follow the system".
        migrations.edit().clear().commit();
        old.edit().putString("language_key", "{\"language\":\"en\"}").commit();
        app.performLanguageSettingsMigration();
        assertTrue(SnoreFreeLanguageType.AUDIO.followsSystemLanguage());

        // A malformed value is dropped and the migration still counts as done.
        migrations.edit().clear().commit();
        // "de" is not a JSON object, so this value counts as malformed.
        old.edit().putString("language_key", "de").commit();
        app.performLanguageSettingsMigration();
        assertFalse(old.contains("language_key"));
        // The flag is set even though nothing was migrated, so the malformed value is not read
        // again on a later start.
        assertTrue(migrations.getBoolean("language_settings", false));
        assertTrue(SnoreFreeLanguageType.SUBTITLES.followsSystemLanguage());
    }
}
