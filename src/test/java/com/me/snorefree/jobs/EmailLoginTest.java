/*
 * Checks email login as reached through the sign-up screen's login link. Each test creates an
 * account through SignIn, signs out, fills the login form and clicks its button. It then waits
 * with Screens.idle for the asynchronous sign-in and checks FirebaseAuth's current user, the
 * dialog message and whether PurchaseActivity was started. loginScreen builds on
 * EmailSignupTest.signupScreen, so the screen is reached through the same launcher, login and
 * sign-up screens a user passes.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuth;
import com.me.snorefree.PurchaseActivity;
import com.me.snorefree.R;
import com.me.snorefree.auth.EmailLoginActivity;
import com.me.snorefree.auth.EmailSignupActivity;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Email login, reached from the sign-up screen's login link. */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginTest {

    @Test
    public void theRightPasswordSignsInAndOpensThePaywall() {
        SignIn.signUp("jan@mail.example", "secret1");
        // Signing out leaves the account in place but no current user, so any signed-in user at
        // the end comes from the login itself.
        FirebaseAuth.getInstance().signOut();
        EmailLoginActivity login = loginScreen();

        login.binding.emailEt.setText("jan@mail.example");
        login.binding.passwordEt.setText("secret1");
        login.binding.loginBtn.performClick();
        // The click starts an asynchronous sign-in; the idle lets its callback run before the
        // checks read the result.
        Screens.idle(1000);

        assertEquals("jan@mail.example", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertNotNull(SignIn.started(PurchaseActivity.class));
    }

    @Test
    public void aWrongPasswordOrAnUnknownUserShowsTheAppsMessage() {
        SignIn.signUp("kim@mail.example", "secret1");
        FirebaseAuth.getInstance().signOut();
        EmailLoginActivity login = loginScreen();

        login.binding.emailEt.setText("kim@mail.example");
        login.binding.passwordEt.setText("secret2");
        login.binding.loginBtn.performClick();
        Screens.idle(500);
        assertEquals(text(R.string.error_wrong_password), SignIn.dialogMessage());

        // Only the email changes and the wrong password stays, so this attempt is for an address
        // with no account.
        login.binding.emailEt.setText("lea@mail.example");
        login.binding.loginBtn.performClick();
        Screens.idle(500);
        assertEquals(text(R.string.error_user_not_found), SignIn.dialogMessage());

        // After both refusals the button is enabled again, no one is signed in and the paywall was
        // never started.
        assertTrue(login.binding.loginBtn.isEnabled());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(SignIn.started(PurchaseActivity.class));
    }

    /** The login screen as the sign-up screen's login link opens it. */
    static EmailLoginActivity loginScreen() {
        EmailSignupActivity signup = EmailSignupTest.signupScreen(false);
        signup.binding.loginTv.performClick();
        // The login link only records an intent; starting that recorded intent through Screens
        // builds the screen.
        return (EmailLoginActivity) new Screens().start(SignIn.started(EmailLoginActivity.class));
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
