package com.me.snorefree.host;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

/** Sign-in helpers: a user signed in through the Firebase Auth stand-in, and what a sign-in leaves. */
public class SignIn {

    /** Creates the email account (if new) and signs it in; returns the signed-in user. */
    public static FirebaseUser signUp(String email, String password) {
        Task<AuthResult> task = FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password);
        Screens.idle(100);
        if (!task.isSuccessful()) {
            task = FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password);
            Screens.idle(100);
        }
        if (!task.isSuccessful()) {
            throw new IllegalStateException("sign-in failed", task.getException());
        }
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    /** The database stand-in's value at a path such as "users/<uid>/currentLevel". */
    public static DataSnapshot remote(String path) {
        final DataSnapshot[] read = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        Screens.idle(10);
        return read[0];
    }

    /** The first activity of that type started since the last call (the others started are dropped), or null. */
    public static Intent started(Class<?> type) {
        for (Intent next = Screens.nextStarted(); next != null; next = Screens.nextStarted()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        return null;
    }

    /** Whether the newsletter stand-in got this member; the app posts it on a background thread. */
    public static boolean subscribed(String email) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            for (JsonObject member : HostApplication.server().getMembers()) {
                if (email.equals(member.get("email_address").getAsString())) {
                    return true;
                }
            }
            Thread.sleep(100);
        }
        return false;
    }

    /** The message of the dialog shown last, or null when none is showing. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
