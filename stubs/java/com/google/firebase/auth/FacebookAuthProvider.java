// Stand-in for Firebase Auth's FacebookAuthProvider: wraps the Facebook login stand-in's access token.
package com.google.firebase.auth;

public class FacebookAuthProvider {
    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com", accessToken);
    }
}
