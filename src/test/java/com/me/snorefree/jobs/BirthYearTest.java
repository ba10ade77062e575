/*
 * Tests the birth-year questions that My Day shows to a level-1 subscriber. It covers the welcome,
 * picker and thank-you screens, and checks that the year is stored both locally and under
 * users/<uid>/yearOfBirth. It also checks that the questions are skipped when the database already
 * holds a year, and that back does not leave any of the three screens. levelOneUser builds the
 * signed-in, paid state that each test starts from after Training.reset, and openMyDay returns the
 * first screen My Day asks for.
 */
package com.me.snorefree.jobs;

import com.revenuecat.purchases.PaidStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.NumberPicker;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.FirebaseDatabase;
import com.me.snorefree.BottomNavBarActivity;
import com.me.snorefree.R;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.SignIn;
import com.me.snorefree.host.Training;
import com.me.snorefree.personalDataCollection.PersonalDataBirthDateActivity;
import com.me.snorefree.personalDataCollection.PersonalDataThankYouActivity;
import com.me.snorefree.personalDataCollection.PersonalDataWelcomeActivity;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.service.UserService;
import com.revenuecat.purchases.Purchases;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDateTime;

/** The birth year, asked in My Day once a signed-in user is above level 0. */
@RunWith(RobolectricTestRunner.class)
public class BirthYearTest {

    @Before
    public void fresh() {
        Training.reset();
    }

    /** A subscriber at level 1 who has seen both explainers, as earlier jobs leave them. */
    private static FirebaseUser levelOneUser() {
        FirebaseUser user = SignIn.signUp("anna@mail.example", "secret123");
        // The welcome greets the user by the first word of this display name, as the "Hello Anna!"
        // check below shows.
        user.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName("Anna Berg").build());
        PaidStore.grantProForTests("pro_monthly");
        UserService.setLevelStartDate(LocalDateTime.now().minusDays(3));
        // Level 1, with its start set three days back, puts the user above level 0, which the
        // question needs.
        UserService.setLevel(1);
        StorageService.saveHasSeenMyJourneyDescription();
        StorageService.saveHasSeenMyDayDescription();
        // Lets the profile update and the posted writes settle before the app is started.
        Screens.idle(100);
        return user;
    }

    /** Opens the app and taps My Day; returns the screen My Day then asks for, or null. */
    private static Intent openMyDay(Screens screens) {
        Activity home = screens.follow(Screens.launcherIntent(), BottomNavBarActivity.class);
        Training.tap((BottomNavBarActivity) home, R.id.navigation_my_day);
        // Takes only the first screen started since the last look, unlike Training.next, which
        // searches all of them; null means My Day opened no new screen.
        return Screens.nextStarted();
    }

    @Test
    public void yearIsAskedSavedSyncedAndThanked() throws InterruptedException {
        levelOneUser();
        Screens screens = new Screens();
        Activity welcome = screens.start(openMyDay(screens));
        assertTrue(welcome instanceof PersonalDataWelcomeActivity);
        assertTrue(Screens.visibleTexts(welcome).contains("Hello Anna!"));

        welcome.findViewById(R.id.welcome_start_button).performClick();
        Activity birthDate = screens.start(Screens.nextStarted());
        assertTrue(birthDate instanceof PersonalDataBirthDateActivity);
        ((NumberPicker) birthDate.findViewById(R.id.numberPicker)).setValue(1980);
        birthDate.findViewById(R.id.birth_date_next_button).performClick();
        Screens.idle(100);
        // The year lands in local storage and in the database, which returns whole numbers as
        // Long, hence the Long comparison.
        assertEquals(1980, StorageService.getBirthDate());
        assertEquals(Long.valueOf(1980), Training.userData("yearOfBirth").getValue(Long.class));

        Activity thanks = screens.start(Screens.nextStarted());
        assertTrue(thanks instanceof PersonalDataThankYouActivity);
        // The done button starts disabled; the 1.6 second sleep and then idling the looper let it
        // become enabled before the click.
        assertFalse(thanks.findViewById(R.id.thank_you_done_button).isEnabled());
        Thread.sleep(1600);
        Screens.idle(100);
        thanks.findViewById(R.id.thank_you_done_button).performClick();
        Activity myDay = screens.start(Training.next("BottomNavBarActivity"));
        // Done returns to the shell with the My Day welcome fragment visible, and no further
        // screen is queued.
        assertTrue(((BottomNavBarActivity) myDay).getSupportFragmentManager()
                .findFragmentByTag(BottomNavBarActivity.TAG_FRAGMENT_MY_DAY_WELCOME).isVisible());
        assertNull(Screens.nextStarted());
    }

    @Test
    public void notAskedWhenAnotherDeviceGaveTheYear() {
        FirebaseUser user = levelOneUser();
        // The year is written straight into the user's database node, as another device would,
        // before the app starts; My Day then opens nothing, and the local store takes 1975 from
        // the sync.
        FirebaseDatabase.getInstance().getReference("users").child(user.getUid()).child("yearOfBirth").setValue(1975);
        assertNull(openMyDay(new Screens()));
        assertEquals(1975, StorageService.getBirthDate());
    }

    @Test
    public void backStaysOnEachQuestionScreen() {
        levelOneUser();
        for (Class<?> screen : new Class<?>[] {PersonalDataWelcomeActivity.class,
                PersonalDataBirthDateActivity.class, PersonalDataThankYouActivity.class}) {
            // Each question screen is started on its own with a fresh Screens; back must not
            // finish it, so the user cannot back out of the questions.
            Activity activity = new Screens().start(new Intent(RuntimeEnvironment.getApplication(), screen));
            activity.onBackPressed();
            assertFalse(activity.isFinishing());
        }
    }
}
