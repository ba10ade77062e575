// Stand-in for Firebase Auth (sign-in service): accounts and the signed-in user are kept on the device.
package com.google.firebase.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Patterns;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Accounts live in the SharedPreferences file "firebase_auth_standin" of the FirebaseApp's context, so
 * they survive a restart: "uid.<email>" names an account's uid, "<uid>.email|name|provider|password"
 * hold it (the password as a salted SHA-256), "current" is the signed-in uid. An email address has one
 * account, made by the first sign-up or provider sign-in with it. Google and Facebook credentials carry
 * the identity in their token as a URL query "email=..&name=..". A provider sign-in (Apple) starts an
 * intent with ACTION_PROVIDER_SIGN_IN (extras: providerId, scopes and the
 * custom parameters) that no activity answers; finishProviderSignIn gives its answer.
 * Tasks complete on the main thread, as the service's answers do.
 */
public class FirebaseAuth {
    public static final String ACTION_PROVIDER_SIGN_IN = "com.google.firebase.auth.standin.PROVIDER_SIGN_IN";
    private static final String PASSWORD = "password";
    private static FirebaseAuth instance;

    private final FirebaseApp app;
    private final SharedPreferences prefs;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String languageCode;
    private TaskCompletionSource<AuthResult> providerSignIn;
    private String providerId;

    private interface Work<T> {
        T run() throws FirebaseAuthException;
    }

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
        prefs = app.getApplicationContext().getSharedPreferences("firebase_auth_standin", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseAuth getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseAuth(app);
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return load(prefs.getString("current", null));
    }

    public void signOut() {
        prefs.edit().remove("current").apply();
    }

    public void useAppLanguage() {
        languageCode = Locale.getDefault().toLanguageTag();
    }

    public Task<AuthResult> signInWithEmailAndPassword(final String email, final String password) {
        return later(() -> {
            String uid = uidFor(checkEmail(email));
            if (uid == null) {
                throw new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record for this email.");
            }
            if (!PASSWORD.equals(prefs.getString(uid + ".provider", null))
                    || !hash(uid, password).equals(prefs.getString(uid + ".password", null))) {
                throw new FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid.");
            }
            return signIn(uid, false);
        });
    }

    public Task<AuthResult> createUserWithEmailAndPassword(final String email, final String password) {
        return later(() -> {
            if (uidFor(checkEmail(email)) != null) {
                throw new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.");
            }
            if (password == null || password.length() < 6) {
                throw new FirebaseAuthException("ERROR_WEAK_PASSWORD", "The password must be 6 characters long or more.");
            }
            String uid = create(email, null, PASSWORD);
            prefs.edit().putString(uid + ".password", hash(uid, password)).apply();
            return signIn(uid, true);
        });
    }

    public Task<Void> sendPasswordResetEmail(final String email) {
        return later(() -> {
            if (uidFor(checkEmail(email)) == null) {
                throw new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record for this email.");
            }
            // This only writes a log line; unlike Firebase Auth, no reset mail is sent and no
            // reset link exists to change the stored password.
            Log.i("FirebaseAuth", "Password reset email sent to " + email
                    + (languageCode != null ? " in language " + languageCode : ""));
            return null;
        });
    }

    public Task<AuthResult> signInWithCredential(final AuthCredential credential) {
        return later(() -> {
            // The token's query is taken as the identity as it stands; Firebase Auth checks the
            // token with Google or Facebook before it signs anyone in.
            Uri identity = Uri.parse("?" + credential.getToken());
            String email = credential.getToken() == null ? null : identity.getQueryParameter("email");
            return providerSignIn(credential.getProvider(), email, identity.getQueryParameter("name"));
        });
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        providerSignIn = new TaskCompletionSource<>();
        providerId = provider.getProviderId();
        Intent intent = new Intent(ACTION_PROVIDER_SIGN_IN).putExtra("providerId", providerId)
                .putStringArrayListExtra("scopes", new ArrayList<>(provider.scopes));
        for (Map.Entry<String, String> parameter : provider.customParameters.entrySet()) {
            intent.putExtra(parameter.getKey(), parameter.getValue());
        }
        activity.startActivity(intent);
        return providerSignIn.getTask();
    }

    /** Stand-in only: the provider's answer to the running provider sign-in; a null email cancels it. */
    public void finishProviderSignIn(final String email, final String displayName) {
        final TaskCompletionSource<AuthResult> source = providerSignIn;
        final String provider = providerId;
        if (source == null) {
            throw new IllegalStateException("No provider sign-in is running");
        }
        providerSignIn = null;
        main.post(() -> complete(source, () -> {
            if (email == null) {
                throw new FirebaseAuthException("ERROR_WEB_CONTEXT_CANCELED", "The web operation was canceled by the user.");
            }
            return providerSignIn(provider, email, displayName);
        }));
    }

    /** No sign-in outlives the activity that started it here, so none is ever pending. */
    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    Task<Void> updateProfile(final FirebaseUser user, final UserProfileChangeRequest request) {
        return later(() -> {
            prefs.edit().putString(user.getUid() + ".name", request.getDisplayName()).apply();
            user.displayName = request.getDisplayName();
            return null;
        });
    }

    private AuthResult providerSignIn(String provider, String email, String displayName) throws FirebaseAuthException {
        if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            throw new FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed.");
        }
        String uid = uidFor(email);
        if (uid == null) {
            return signIn(create(email, displayName, provider), true);
        }
        if (!provider.equals(prefs.getString(uid + ".provider", null))) {
            throw new FirebaseAuthException("ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL",
                    "An account already exists with the same email address but different sign-in credentials.");
        }
        return signIn(uid, false);
    }

    private String create(String email, String displayName, String provider) {
        String uid = UUID.randomUUID().toString();
        prefs.edit().putString("uid." + email.toLowerCase(Locale.ROOT), uid).putString(uid + ".email", email)
                .putString(uid + ".name", displayName).putString(uid + ".provider", provider).apply();
        return uid;
    }

    private AuthResult signIn(String uid, boolean isNewUser) {
        prefs.edit().putString("current", uid).apply();
        return new AuthResult(load(uid), new AdditionalUserInfo(isNewUser));
    }

    private FirebaseUser load(String uid) {
        if (uid == null || !prefs.contains(uid + ".email")) {
            return null;
        }
        return new FirebaseUser(this, uid, prefs.getString(uid + ".email", null), prefs.getString(uid + ".name", null));
    }

    private String uidFor(String email) {
        return prefs.getString("uid." + email.toLowerCase(Locale.ROOT), null);
    }

    private static String checkEmail(String email) throws FirebaseAuthException {
        if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            throw new FirebaseAuthException("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
        }
        return email;
    }

    private static String hash(String uid, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((uid + ":" + password).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private <T> Task<T> later(final Work<T> work) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        main.post(() -> complete(source, work));
        return source.getTask();
    }

    private static <T> void complete(TaskCompletionSource<T> source, Work<T> work) {
        try {
            source.setResult(work.run());
        } catch (FirebaseAuthException e) {
            source.setException(e);
        }
    }
}
