/*
 * Covers the password reset started from the email login screen. One test goes from login to
 * reset, sends the mail, dismisses the success dialog and passes the address back to login. The
 * other checks that an empty field disables the button and that an unknown address sends nothing
 * and shows an error. Whether a mail went out is read from Robolectric's captured log through
 * sent.
 */
package com.me.snorefree.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.me.snorefree.R;
import com.me.snorefree.auth.EmailForgotPasswordActivity;
import com.me.snorefree.auth.EmailLoginActivity;
import com.me.snorefree.host.Screens;
import com.me.snorefree.host.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Password reset, opened from the email login screen. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    @Test
    public void theResetGoesOutAndTheEmailComesBackToLogin() {
        SignIn.signUp("max@mail.example", "secret1");
        // Sign-up leaves the user signed in, so signing out lets the login screen be used as a
        // signed-out user.
        FirebaseAuth.getInstance().signOut();
        EmailLoginActivity login = EmailLoginTest.loginScreen();
        // The surrounding spaces check that the address is trimmed on its way to the reset and
        // back.
        login.binding.emailEt.setText(" max@mail.example ");
        login.binding.forgotPasswordTv.performClick();
        // The reset screen is started for a result, so the test takes that intent to start the
        // screen and later to deliver its result to login.
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        EmailForgotPasswordActivity reset = (EmailForgotPasswordActivity) new Screens().start(request);

        reset.binding.resetBtn.performClick();
        Screens.idle(500);
        // The mail must go to the trimmed address.
        assertTrue(sent("max@mail.example"));
        assertEquals(text(R.string.password_reset_success_message), SignIn.dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle(100);

        assertTrue(reset.isFinishing());
        // Clearing the field makes sure the address that reappears comes from the returned result.
        login.binding.emailEt.setText("");
        shadowOf(login).receiveResult(request, shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
        assertEquals("max@mail.example", login.binding.emailEt.getText().toString());
    }

    @Test
    public void anEmptyFieldOrAnUnknownEmailSendsNothing() {
        EmailForgotPasswordActivity reset = (EmailForgotPasswordActivity) new Screens()
                .start(new Intent(RuntimeEnvironment.getApplication(), EmailForgotPasswordActivity.class));
        // With no email entered, the button is disabled and drawn at half alpha.
        assertFalse(reset.binding.resetBtn.isEnabled());
        assertEquals(0.5f, reset.binding.resetBtn.getAlpha(), 0f);

        reset.binding.emailEt.setText("ned@mail.example");
        reset.binding.resetBtn.performClick();
        Screens.idle(500);
        // An address with no account gets no reset mail, only the user-not-found message.
        assertFalse(sent("ned@mail.example"));
        assertEquals(text(R.string.error_user_not_found), SignIn.dialogMessage());
        assertFalse(reset.isFinishing());
        // The screen stays open and its result stays RESULT_CANCELED, so login is not handed an
        // address.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(reset).getResultCode());
    }

    /** Whether the Auth stand-in sent a reset mail to that address. */
    private static boolean sent(String email) {
        // The reset counts as sent when a log line under the FirebaseAuth tag starts with the
        // expected text for that address.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAuth")) {
            if (item.msg.startsWith("Password reset email sent to " + email)) {
                return true;
            }
        }
        return false;
    }

    private static String text(int id) {
        // Resolves a string resource so the dialog text is compared with what the app would show.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
