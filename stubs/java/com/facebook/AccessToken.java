// Stand-in for the Facebook SDK's AccessToken: its token names the account's email and name.
package com.facebook;

/** The token is the URL query "email=..&name=.." that the Firebase Auth stand-in reads. */
public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
