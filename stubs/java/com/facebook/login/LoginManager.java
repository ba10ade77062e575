// Stand-in for the Facebook SDK's LoginManager: a login is an activity result that names the account.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * logInWithReadPermissions starts an intent (action ACTION_LOGIN, extra "permissions") for REQUEST_CODE
 * that no activity answers; whoever returns its result (a test, or the start) picks the account. The
 * activity forwards the result to its CallbackManager, which hands it to the registered callback:
 * RESULT_OK with an "email" extra (and "displayName") succeeds, RESULT_CANCELED cancels, anything else fails.
 */
public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.standin.LOGIN";
    public static final int REQUEST_CODE = 0xface;
    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Stand-in only: the result intent a login returns when the user picks this account. */
    public static Intent resultFor(String email, String displayName) {
        return new Intent().putExtra("email", email).putExtra("displayName", displayName);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(
                new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<>(permissions)),
                REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            String email = data == null ? null : data.getStringExtra("email");
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (resultCode == Activity.RESULT_OK && email != null) {
                Uri.Builder token = new Uri.Builder().appendQueryParameter("email", email);
                if (data.getStringExtra("displayName") != null) {
                    token.appendQueryParameter("name", data.getStringExtra("displayName"));
                }
                callback.onSuccess(new LoginResult(new AccessToken(token.build().getEncodedQuery())));
            } else {
                callback.onError(new FacebookException("Facebook login failed"));
            }
        });
    }

    /** The stand-in keeps no Facebook session, so there is nothing to end. */
    public void logOut() {
    }
}
