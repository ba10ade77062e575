// Stand-in for Google sign-in's GoogleSignInClient: its sign-in intent targets no activity.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The sign-in intent (action ACTION_SIGN_IN, extras "serverClientId" and "requestEmail" from the options)
 * is answered by whoever returns the activity result: a test, or the start. See GoogleSignIn for the
 * result it reads.
 */
public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.standin.SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra("serverClientId", options.serverClientId)
                .putExtra("requestEmail", options.requestEmail);
    }

    /** The stand-in keeps no Google session, so there is nothing to end. */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
