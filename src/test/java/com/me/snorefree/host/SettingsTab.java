package com.me.snorefree.host;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.me.snorefree.BottomNavBarActivity;
import com.me.snorefree.R;

/** The settings tab as a signed-in trial user with a name reaches it from the app's start. */
public class SettingsTab {

    public static BottomNavBarActivity open(Screens screens, String email, String displayName) {
        BottomNavBarActivity home = Training.trialUser(screens, email);
        FirebaseAuth.getInstance().getCurrentUser().updateProfile(
                new UserProfileChangeRequest.Builder().setDisplayName(displayName).build());
        Screens.idle(100);
        Training.tap(home, R.id.navigation_settings);
        return home;
    }
}
