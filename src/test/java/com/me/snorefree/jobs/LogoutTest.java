/*
 * Signs in a subscriber and seeds it with a level, a changed exercise difficulty, a practice
 * session and two files. The test then taps logout on the Settings tab. Afterwards it checks what
 * is cleared (auth, purchases, level, sessions, flags, the video file) and what is kept or
 * restored (the imported difficulty, the other file). Finally it checks that the login screen is
 * opened.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.me.snorefree.BottomNavBarActivity;
import com.me.snorefree.R;
import com.me.snorefree.auth.LoginActivity;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.SignIn;
import com.me.snorefree.host.Subscriber;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.service.UserService;
import com.revenuecat.purchases.Purchases;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDateTime;

/** Logout from the Settings tab. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logoutSignsOutResetsPurchasesWipesLocalDataAndOpensLogin() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Subscriber.signIn("rita@mail.example");
        BottomNavBarActivity shell = Subscriber.openSettings(new Screens());
        UserService.setLevel(3);
        // The imported difficulty is kept so that the later check can prove logout restores it,
        // rather than leaving the saved value of 4.
        Integer imported = StorageService.getExercise("ex-010").getUserDifficultyLevel();
        StorageService.saveExerciseDifficulty(StorageService.getExercise("ex-010"), 4);
        // The practice session spans the last three minutes, so the practice list is non-empty
        // before logout.
        StorageService.createPracticeSession("ps-rita", "", "ex-010", LocalDateTime.now().minusMinutes(3), LocalDateTime.now(), false);
        File video = new File(app.getFilesDir(), "ex-010.m4v");
        File other = new File(app.getFilesDir(), "notes.txt");
        // Both files are created empty. Only the .m4v one is expected to be deleted; notes.txt
        // must survive.
        new FileOutputStream(video).close();
        new FileOutputStream(other).close();
        // This precondition makes the later false result show that logout cleared the purchase
        // flag.
        assertTrue(StorageService.getHasPurchasedAnyPackage());

        shell.findViewById(R.id.settings_logout).performClick();
        // Idling lets the work posted by the click run before the assertions.
        Screens.idle(500);

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // An anonymous Purchases instance shows the purchase user was reset along with the
        // Firebase sign-out.
        assertTrue(Purchases.getSharedInstance().isAnonymous());
        assertFalse(StorageService.getHasPurchasedAnyPackage());
        assertFalse(StorageService.getHasSeenMyJourneyDescription());
        assertEquals(0, UserService.getLevel());
        assertTrue(StorageService.getPracticeSessions().isEmpty());
        // The difficulty must be back at the imported value, not 4.
        assertEquals(imported, StorageService.getExercise("ex-010").getUserDifficultyLevel());
        assertFalse(video.exists());
        assertTrue(other.exists());
        // The login screen must be started and the Settings shell must be finishing, so the user
        // cannot navigate back into it.
        assertNotNull(SignIn.started(LoginActivity.class));
        assertTrue(shell.isFinishing());
    }
}
