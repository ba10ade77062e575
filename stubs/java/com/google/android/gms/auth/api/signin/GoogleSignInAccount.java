// Stand-in for Google sign-in's GoogleSignInAccount: its id token names the account's email and name.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/** The id token is the URL query "email=..&name=.." that the Firebase Auth stand-in reads. */
public class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String email, String displayName) {
        Uri.Builder token = new Uri.Builder().appendQueryParameter("email", email);
        if (displayName != null) {
            token.appendQueryParameter("name", displayName);
        }
        idToken = token.build().getEncodedQuery();
    }

    public String getIdToken() {
        return idToken;
    }
}
