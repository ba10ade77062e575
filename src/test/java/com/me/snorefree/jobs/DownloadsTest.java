/*
 * Tests the offline download screen that a subscriber opens from Settings. It covers fetching a
 * whole category with progress shown, removing rows one by one or all at once in edit mode, and a
 * missing object, which leaves a log entry and an unchanged icon. It also covers fetching a
 * rewarded goodie again after it was removed. Downloaded files are compared by size with the files
 * under stubs/storage, and the snorefree.storage.dir property points the app at another bucket
 * folder for one test. The helpers find a section or a row by its title and read which drawable
 * resource an image shows, so the icon state can be asserted.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.me.snorefree.R;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.Subscriber;
import com.me.snorefree.model.Event;
import com.me.snorefree.service.StorageService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Offline downloads from the app's Storage bucket (stubs/storage), opened from Settings by
 * a subscriber; English is the audio language here.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /**
     * Exercise ids of the Lips category; their files are named ex_<id>_en.m4v because English is
     * the audio language.
     */
    private static final String[] LIPS = {"101", "102", "103", "104", "105", "106"};

    /** An empty bucket, for a missing object. */
    @Rule
    public TemporaryFolder bucket = new TemporaryFolder();

    @After
    public void defaultBucket() {
        // The system property lives for the whole process, so it is cleared after every test to
        // send later tests back to the default bucket.
        System.clearProperty("snorefree.storage.dir");
    }

    @Test
    public void aCategoryIsFetchedWithProgressShownAsDownloadedThenDeletedRowByRowOrAtOnce() {
        Subscriber.signIn("offline@mail.example");
        Activity downloads = Subscriber.openFromSettings(new Screens(), R.id.settings_download);
        ViewGroup lips = category(downloads, "Lips");
        final List<String> progress = new ArrayList<>();
        TextView lipPressProgress = row(lips, "Lip press").findViewById(R.id.progress_text);
        // Records, in order, each text that the Lip press progress label takes.
        lipPressProgress.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                progress.add(s.toString());
            }
        });

        // Tapping the category image fetches all of its rows; the progress label is visible at
        // once, before the looper runs.
        lips.findViewById(R.id.download_category_image).performClick();
        assertEquals(View.VISIBLE, lipPressProgress.getVisibility());
        Screens.idle(500);

        // The label went to 100% and was then reset to 0%, and no other value was recorded along
        // the way.
        assertEquals("[100%, 0%]", progress.toString());
        for (String exid : LIPS) {
            String name = "ex_" + exid + "_en.m4v";
            // Each local file must have the same byte length as its copy in the bucket.
            assertEquals(new File("stubs/storage/content/exercises", name).length(), new File(downloads.getFilesDir(), name).length());
        }
        assertEquals(R.drawable.settings_downloaded, shownImage(lips.findViewById(R.id.download_category_image)));
        // Every row of the section must show the downloaded icon as well as the category header.
        for (int i = 1; i < lips.getChildCount(); i++) {
            assertEquals(R.drawable.settings_downloaded, shownImage(lips.getChildAt(i).findViewById(R.id.download_exercise_image)));
        }

        // In edit mode the remove-all button shows only on sections that have something
        // downloaded: visible on Lips, invisible on Throat, where nothing was fetched.
        shadowOf(downloads).clickMenuItem(R.id.action_edit);
        View removeAll = lips.findViewById(R.id.remove_download_button_cat);
        assertEquals(View.VISIBLE, removeAll.getVisibility());
        assertEquals(View.INVISIBLE, category(downloads, "Throat").findViewById(R.id.remove_download_button_cat).getVisibility());
        View lipPress = row(lips, "Lip press");
        View remove = lipPress.findViewById(R.id.remove_download_button);
        assertEquals(View.VISIBLE, remove.getVisibility());
        // Removing one row deletes only its file and marks both the row and the category as
        // available again, since the category no longer holds all of its files.
        remove.performClick();
        assertFalse(new File(downloads.getFilesDir(), "ex_101_en.m4v").exists());
        assertTrue(new File(downloads.getFilesDir(), "ex_102_en.m4v").exists());
        assertEquals(R.drawable.settings_download_available, shownImage(lipPress.findViewById(R.id.download_exercise_image)));
        assertEquals(R.drawable.settings_download_available, shownImage(lips.findViewById(R.id.download_category_image)));

        // Remove-all deletes every file of the category and then hides its own button.
        removeAll.performClick();
        for (String exid : LIPS) {
            assertFalse(new File(downloads.getFilesDir(), "ex_" + exid + "_en.m4v").exists());
        }
        assertEquals(View.INVISIBLE, removeAll.getVisibility());
    }

    @Test
    public void aMissingObjectLeavesNoFileAndTheRowNotDownloaded() {
        // Points the app at the empty temporary folder, so the requested object does not exist.
        System.setProperty("snorefree.storage.dir", bucket.getRoot().getPath());
        Subscriber.signIn("missing@mail.example");
        Activity downloads = Subscriber.openFromSettings(new Screens(), R.id.settings_download);
        ViewGroup frontTongue = category(downloads, "Front tongue");
        View tongueOut = row(frontTongue, "Tongue out");

        tongueOut.findViewById(R.id.download_exercise_image).performClick();
        Screens.idle(500);

        assertFalse(new File(downloads.getFilesDir(), "ex_201_en.m4v").exists());
        // Here the icon is read from the view's tag, which holds the resource it shows, and it
        // stays download_available.
        assertEquals(R.drawable.settings_download_available, tongueOut.findViewById(R.id.download_exercise_image).getTag());
        assertFalse(ShadowLog.getLogsForTag("Download").isEmpty());
        // The first line logged under the Download tag names the file that failed.
        assertEquals("Download failed for file: ex_201_en.m4v", ShadowLog.getLogsForTag("Download").get(0).msg);
    }

    @Test
    public void aRewardedVideoGoodieRemovedCanBeFetchedAgain() {
        Subscriber.signIn("goodie@mail.example");
        Screens screens = new Screens();
        Activity shell = Subscriber.openSettings(screens);
        // Today's workout rewarded the posture video, as the reward screen stores it.
        final Event workout = StorageService.getCurrentWorkoutEvent();
        // A managed Realm object can only be changed inside a transaction; setting the goodie on
        // today's workout event is what puts the posture video in the Goodies section.
        Realm.getDefaultInstance().executeTransaction(realm -> workout.setGoodie(StorageService.getGoodie("good-003")));
        shell.findViewById(R.id.settings_download).performClick();
        // The Settings tab's click requests the download screen, and nextStarted picks up that
        // request.
        Activity downloads = screens.start(Screens.nextStarted());
        ViewGroup goodies = category(downloads, "Goodies");
        View posture = row(goodies, "Posture video");
        File file = new File(downloads.getFilesDir(), "good_003_en.mp4");

        posture.findViewById(R.id.download_exercise_image).performClick();
        Screens.idle(500);
        assertTrue(file.exists());
        // With a single goodie in the section, fetching it marks the category as downloaded and
        // removing it marks the category as available.
        assertEquals(R.drawable.settings_downloaded, shownImage(goodies.findViewById(R.id.download_category_image)));

        shadowOf(downloads).clickMenuItem(R.id.action_edit);
        posture.findViewById(R.id.remove_download_button).performClick();
        assertFalse(file.exists());
        assertEquals(R.drawable.settings_download_available, shownImage(goodies.findViewById(R.id.download_category_image)));

        // A second fetch after the removal must create the file again.
        posture.findViewById(R.id.download_exercise_image).performClick();
        Screens.idle(500);
        assertTrue(file.exists());
        assertEquals(R.drawable.settings_downloaded, shownImage(posture.findViewById(R.id.download_exercise_image)));
    }

    /** The section of the download list with that title. */
    private static ViewGroup category(Activity downloads, String title) {
        ViewGroup list = downloads.findViewById(R.id.download_manager_main_layout);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup section = (ViewGroup) list.getChildAt(i);
            // Sections are matched by their title text; an unknown title fails the test instead of
            // returning null.
            if (title.equals(((TextView) section.findViewById(R.id.download_category_title)).getText().toString())) {
                return section;
            }
        }
        throw new AssertionError("no section " + title);
    }

    /** The row of a section with that title. */
    private static View row(ViewGroup section, String title) {
        // Starts at index 1 to skip the section's header, which sits at index 0.
        for (int i = 1; i < section.getChildCount(); i++) {
            View row = section.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.download_exercise_title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The drawable resource an image view shows. */
    private static int shownImage(View image) {
        // Robolectric's drawable shadow records the resource id the drawable was created from, so
        // the icon can be compared with R.drawable constants.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }
}
