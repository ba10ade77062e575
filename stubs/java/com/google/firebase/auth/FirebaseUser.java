// Stand-in for Firebase Auth's FirebaseUser: one account kept on the device by the FirebaseAuth stand-in.
package com.google.firebase.auth;

import android.net.Uri;
import com.google.android.gms.tasks.Task;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    private final String email;
    String displayName;

    FirebaseUser(FirebaseAuth auth, String uid, String email, String displayName) {
        this.auth = auth;
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The stand-in's identities carry no profile photo. */
    public Uri getPhotoUrl() {
        return null;
    }

    /** The stand-in sends no verification mail, so no address is ever verified. */
    public boolean isEmailVerified() {
        return false;
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        return auth.updateProfile(this, request);
    }
}
