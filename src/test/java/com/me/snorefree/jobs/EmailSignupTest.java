/*
 * Checks email sign-up as opened from the login screen's email button. signupScreen goes from the
 * launcher intent to LoginActivity, sets the newsletter box and clicks through, then starts the
 * recorded EmailSignupActivity intent. The tests fill the three fields with fill and click
 * sign-up. The first test checks a successful sign-up with the box checked; the second checks that
 * invalid input disables the button and that refused sign-ups show the app's own message strings.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.me.snorefree.PurchaseActivity;
import com.me.snorefree.R;
import com.me.snorefree.auth.EmailSignupActivity;
import com.me.snorefree.auth.LoginActivity;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.SignIn;
import com.me.snorefree.service.StorageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Email sign-up, opened from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class EmailSignupTest {

    @Test
    public void signingUpWithEmailSignsInSubscribesAndOpensThePaywall() throws Exception {
        EmailSignupActivity signup = signupScreen(true);
        fill(signup, "Gus Hahn", "gus@mail.example", "secret1");
        signup.binding.signupBtn.performClick();
        // The sign-up is asynchronous; the idle lets its callbacks finish before the checks.
        Screens.idle(1000);

        assertEquals("gus@mail.example", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals("Gus Hahn", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        assertNotNull(SignIn.started(PurchaseActivity.class));
        // The newsletter box was checked on the way in, so the new address is expected to be
        // subscribed.
        assertTrue(SignIn.subscribed("gus@mail.example"));
    }

    @Test
    public void refusedSignUpsShowTheAppsMessages() {
        // This account exists before the form is used, so signing up again with its address is
        // refused as already in use.
        SignIn.signUp("ida@mail.example", "secret1");
        FirebaseAuth.getInstance().signOut();
        EmailSignupActivity signup = signupScreen(false);

        fill(signup, "", "hal@mail.example", "secret1");
        // An empty name keeps the button disabled and at half opacity, an alpha of exactly 0.5
        // with no tolerance.
        assertFalse(signup.binding.signupBtn.isEnabled());
        assertEquals(0.5f, signup.binding.signupBtn.getAlpha(), 0f);
        fill(signup, "Hal Ott", "hal@mail", "secret1");
        // The address hal@mail also keeps it disabled, so the form checks the address as well as
        // the name.
        assertFalse(signup.binding.signupBtn.isEnabled());

        // A three-character password gets past the form's own checks and is refused by the sign-up
        // as weak.
        fill(signup, "Hal Ott", "hal@mail.example", "abc");
        signup.binding.signupBtn.performClick();
        Screens.idle(500);
        assertEquals(text(R.string.error_weak_password), SignIn.dialogMessage());

        fill(signup, "Ida Wolf", "ida@mail.example", "secret2");
        signup.binding.signupBtn.performClick();
        Screens.idle(500);
        assertEquals(text(R.string.error_email_already_in_use), SignIn.dialogMessage());

        // After the refusals the form is usable again and no user is signed in.
        assertTrue(signup.binding.nameEt.isEnabled());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    /** The sign-up screen as the login screen's email button opens it, with the newsletter box as given. */
    static EmailSignupActivity signupScreen(boolean newsletter) {
        // Recorded before the launch so that following the launcher intent can reach
        // LoginActivity.
        StorageService.saveHasSeenIntroScreens();
        Screens screens = new Screens();
        LoginActivity login = (LoginActivity) screens.follow(Screens.launcherIntent(), LoginActivity.class);
        login.binding.newsletterCb.setChecked(newsletter);
        login.binding.continueWithEmailBtn.performClick();
        Intent next = SignIn.started(EmailSignupActivity.class);
        // The default is the opposite of the expected value, so a missing extra fails the check
        // instead of matching by chance.
        assertEquals(newsletter, next.getBooleanExtra("newsletter", !newsletter));
        return (EmailSignupActivity) screens.start(next);
    }

    private static void fill(EmailSignupActivity signup, String name, String email, String password) {
        signup.binding.nameEt.setText(name);
        signup.binding.emailEt.setText(email);
        signup.binding.passwordEt.setText(password);
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
