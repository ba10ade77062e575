/*
 * Tests the language settings screen, opened from Settings for a signed-in subscriber on an
 * English device. pick opens a row's bottom sheet and clicks the list entry with a given label;
 * placeholder writes a small file into filesDir as a downloaded video. Assertions read
 * content_language, audio_language and subtitle_language from the default SharedPreferences,
 * exercise titles from StorageService, whether the download still exists, and whether a
 * MainActivity restart with NEW_TASK and CLEAR_TASK was started and the process killed. A content
 * change reloads titles, an audio change deletes downloads, and leaving after a change asks to
 * restart.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.preference.PreferenceManager;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.me.snorefree.MainActivity;
import com.me.snorefree.R;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.Subscriber;
import com.me.snorefree.service.StorageService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** Language settings, opened from Settings. The device language here is English. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSettingsTest {

    @Test
    public void pickedLanguagesAreStoredContentReloadedAudioChangeDropsDownloadsAndTheAppRestarts() throws IOException {
        Subscriber.signIn("lang@mail.example");
        Activity languages = Subscriber.openFromSettings(new Screens(), R.id.settings_language);
        File download = placeholder(languages, "ex_101_en.m4v");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(languages);

        pick(languages, R.id.settings_language_content, "German");
        assertEquals("de", prefs.getString("content_language", null));
        // The German content reload changes the title of ex-001.
        assertEquals("Lippen pressen", StorageService.getExercise("ex-001").getTitle());
        // A content change alone keeps downloaded files.
        assertTrue(download.exists());

        pick(languages, R.id.settings_language_audio, "German");
        assertEquals("de", prefs.getString("audio_language", null));
        // A real audio change deletes the downloaded video, since it holds the old audio.
        assertFalse(download.exists());

        pick(languages, R.id.settings_language_subtitles, "Spanish");
        assertEquals("es", prefs.getString("subtitle_language", null));

        languages.onBackPressed();
        // Back does not leave after a change; it opens the restart dialog instead.
        assertFalse(languages.isFinishing());
        AlertDialog restart = (AlertDialog) ShadowDialog.getLatestDialog();
        restart.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(100);
        Intent started = Screens.nextStarted();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Masking with both flags and comparing to both means neither may be missing.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                started.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // ShadowProcess records the kill of the app's own pid instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void choicesThatChangeNothingShownReloadNothingAndBackJustLeaves() throws IOException {
        Subscriber.signIn("same@mail.example");
        Activity languages = Subscriber.openFromSettings(new Screens(), R.id.settings_language);
        File download = placeholder(languages, "ex_101_en.m4v");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(languages);

        pick(languages, R.id.settings_language_content, "System language");
        // Choosing "System language" and then "Cancel" leaves no content language stored, so null
        // is read.
        pick(languages, R.id.settings_language_content, "Cancel");
        assertNull(prefs.getString("content_language", null));
        // English audio on an English device: stored, but the audio heard stays the same.
        pick(languages, R.id.settings_language_audio, "English");
        assertEquals("en", prefs.getString("audio_language", null));
        assertTrue(download.exists());
        assertEquals("Lip press", StorageService.getExercise("ex-001").getTitle());

        Dialog sheet = ShadowDialog.getLatestDialog();
        languages.onBackPressed();
        assertTrue(languages.isFinishing());
        // No new dialog appears on back: the latest one is still the sheet from before.
        assertEquals(sheet, ShadowDialog.getLatestDialog());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aSystemLanguageChangeReloadsWhatFollowsTheSystemAndRestarts() throws IOException {
        // The locale is JVM-wide, so it is saved here and restored in finally even if an assertion
        // fails.
        Locale before = Locale.getDefault();
        try {
            Subscriber.signIn("system@mail.example");
            Activity shell = Subscriber.openSettings(new Screens());
            File download = placeholder(shell, "ex_101_en.m4v");

            // The user switches the device to German while the app is in the background, then
            // returns to a screen.
            Locale.setDefault(Locale.GERMAN);
            shell.findViewById(R.id.settings_language).performClick();
            // The tap starts the language screen, and starting it under the new locale triggers
            // the reload and restart.
            new Screens().start(Screens.nextStarted());

            assertEquals("Lippen pressen", StorageService.getExercise("ex-001").getTitle());
            // English downloads go because the audio followed the system language and that
            // changed.
            assertFalse(download.exists());
            assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        } finally {
            Locale.setDefault(before);
        }
    }

    /** Opens a language row's sheet and taps the entry with that label. */
    private static void pick(Activity languages, int row, String label) {
        languages.findViewById(row).performClick();
        Screens.idle(100);
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        ListView list = sheet.findViewById(R.id.languagesLv);
        // The search is linear and compares each adapter item with the label by equals, so the
        // label must match the item exactly.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i))) {
                // getView builds a row for position i; the position and the id are both i.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                // The 1500 ms idle lets a reload or deletion after the click finish before
                // anything is checked.
                Screens.idle(1500);
                return;
            }
        }
        // Reached only when no entry matched the label.
        throw new AssertionError("no entry " + label);
    }

    /** A downloaded file as the download manager leaves it. */
    static File placeholder(Activity activity, String name) throws IOException {
        File file = new File(activity.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Sixteen zero bytes; only the file's existence is checked.
            out.write(new byte[16]);
        }
        return file;
    }
}
