/*
 * Robolectric tests of the settings tab, opened by SettingsTab.open for a given account and
 * display name. They check the profile labels, and that each link row starts a custom-tab view
 * intent for its own page. Share and delete start a chooser around a send intent, and the feedback
 * and rating rows depend on which apps the shadow package manager reports. Two rows open in-app
 * screens. click is the shared step: it taps a visible row, idles, and fails unless some intent
 * was started. mailIn unwraps a chooser, and installApp registers a fake handler for an intent.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.me.snorefree.R;
import com.me.snorefree.SnorefreeMethodActivity;
import com.me.snorefree.TrainingExplanationActivity;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.SettingsTab;
import com.me.snorefree.host.Training;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * A new Screens for each test, because JUnit creates a new instance for each test.
     */
    private final Screens screens = new Screens();

    @Before
    public void fresh() {
        // Clears training state before each test, so each one opens settings for a new account.
        Training.reset();
    }

    @Test
    public void settingsShowTheProfileAndOpenEachLinkMailAndScreen() {
        Activity home = SettingsTab.open(screens, "anna@mail.example", "Anna Maria Berg");
        // Only the first word of a three-word display name is shown.
        assertEquals("Anna", text(home, R.id.settings_user_name));
        assertEquals("anna@mail.example", text(home, R.id.userEmailTv));
        assertEquals("snorefree V 2.1.1 (818)", text(home, R.id.settings_version));
        ImageView avatar = home.findViewById(R.id.settings_avatar);
        // isShown also requires every ancestor to be visible, so the avatar must actually be on
        // screen with an image set.
        assertTrue(avatar.isShown() && avatar.getDrawable() != null);

        // rows and pages are parallel arrays, so row i must open page i. EXTRA_SESSION marks each
        // intent as a custom tabs launch rather than a plain browser view.
        int[] rows = {R.id.settings_utility_pack, R.id.settings_tips_and_trick, R.id.settings_science,
                R.id.settings_website, R.id.settings_data_protection, R.id.settings_terms, R.id.settings_faq};
        String[] pages = {"https://www.app-site.example/utilitypack/", "https://app.example/tips",
                "https://app.example/science", "https://www.app-site.example/",
                "https://www.app-site.example/privacy-policy/", "https://www.app-site.example/gta/",
                "https://www.app-site.example/faq/"};
        for (int i = 0; i < rows.length; i++) {
            Intent tab = click(home, rows[i]);
            assertEquals(Intent.ACTION_VIEW, tab.getAction());
            assertEquals(pages[i], tab.getDataString());
            assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        }

        // Tell a friend wraps a text/plain send intent, whose text is the app's share string, in a
        // chooser.
        Intent share = mailIn(click(home, R.id.settings_tell_a_friend));
        assertEquals("text/plain", share.getType());
        assertEquals(home.getString(R.string.tell_a_friend_mail_body), share.getStringExtra(Intent.EXTRA_TEXT));
        Intent delete = mailIn(click(home, R.id.settings_delete_account));
        assertEquals(home.getString(R.string.settings_delete_account_mail_title), delete.getStringExtra(Intent.EXTRA_SUBJECT));
        // The plain body ends with a blank line and the account email. The HTML version uses <br/>
        // for its line breaks.
        assertTrue(delete.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\nAccount email: anna@mail.example"));
        assertTrue(delete.getStringExtra(Intent.EXTRA_HTML_TEXT).contains("<br/>"));

        // With a mail app registered, feedback starts the mailto intent directly instead of a
        // chooser.
        installApp(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), "com.mail.example");
        Intent feedback = click(home, R.id.settings_send_feedback);
        assertEquals("mailto:", feedback.getDataString());
        assertEquals("snorefree V 2.1.1 (818) Feedback", feedback.getStringExtra(Intent.EXTRA_SUBJECT));

        // No store app is installed yet, so rating opens the web store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.me.snorefree",
                click(home, R.id.settings_rate_app).getDataString());

        // Both screens must start and stay open instead of finishing at once.
        Activity explanation = screens.start(click(home, R.id.settings_training_explanation));
        assertTrue(explanation instanceof TrainingExplanationActivity && !explanation.isFinishing());
        Activity method = screens.start(click(home, R.id.settings_snorefree_method));
        assertTrue(method instanceof SnorefreeMethodActivity && !method.isFinishing());
    }

    @Test
    public void profileLabelsFollowTheAccount() {
        // A one-word name is shown whole; the vendor's own accounts see their push token too.
        Activity home = SettingsTab.open(screens, "staff@vendor.example", "Kim");
        assertEquals("Kim", text(home, R.id.settings_user_name));
        String version = text(home, R.id.settings_version);
        // For this account, the version label starts with a push token label and blank lines, with
        // the version text last.
        assertTrue(version, version.startsWith("FCM-Token:\n\n") && version.endsWith("\n\nsnorefree V 2.1.1 (818)"));
    }

    @Test
    public void storeAndFeedbackFollowWhatIsInstalled() {
        Activity home = SettingsTab.open(screens, "anna@mail.example", "Anna");
        // No mail app: the feedback row starts nothing.
        home.findViewById(R.id.settings_send_feedback).performClick();
        // nextStarted returns null when nothing was started. click cannot be used here, because it
        // asserts that an intent was started.
        assertNull(Screens.nextStarted());
        // With a store app the rating opens the store itself.
        installApp(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=anyText")), "com.store.example");
        // Once an app handles market links, rating uses a market details URI for the package.
        assertEquals("market://details?id=com.me.snorefree", click(home, R.id.settings_rate_app).getDataString());
    }

    @Test
    public void belowApi23TellAFriendAndDeleteAccountOpenTheirChooser() {
        Activity home = SettingsTab.open(screens, "anna@mail.example", "Anna");
        // The real SDK level is restored in finally, so a failed assertion cannot leave later
        // tests on API 22 (LOLLIPOP_MR1, below 23).
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            assertEquals("text/plain", mailIn(click(home, R.id.settings_tell_a_friend)).getType());
            assertEquals("text/plain", mailIn(click(home, R.id.settings_delete_account)).getType());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /**
     * Fails if the row is hidden or starts nothing. The 100 ms idle lets posted work start the
     * intent first.
     */
    private static Intent click(Activity activity, int row) {
        View view = activity.findViewById(row);
        assertTrue(view.isShown());
        view.performClick();
        Screens.idle(100);
        Intent started = Screens.nextStarted();
        assertNotNull(started);
        return started;
    }

    /**
     * Checks that the chooser wraps a send intent, and returns that inner intent for further
     * checks.
     */
    private static Intent mailIn(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        return mail;
    }

    /** Puts an app that handles the intent on the device. */
    private static void installApp(Intent intent, String packageName) {
        // The shadow package manager resolves the intent to this fake activity, named after the
        // package plus ".Main".
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /**
     * Reads a TextView's text by id, and fails with a ClassCastException if the view is another
     * type.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
