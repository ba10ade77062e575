package com.me.snorefree.personalDataCollection;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.me.snorefree.R;
import com.me.snorefree.analytics.AnalyticsPersonalData;
import com.me.snorefree.service.UserService;

/**
 * Activity displayed at the beginning of personal data collection
 */
public class PersonalDataWelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data_welcome);

        // Button takes user to activity where user inputs birth date
        Button button = findViewById(R.id.welcome_start_button);
        button.setOnClickListener(v ->{
            startActivity(new Intent(PersonalDataWelcomeActivity.this, PersonalDataBirthDateActivity.class));
        });

        //Display personalized text depending on user
        populateName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this is logged in onResume, the intro event fires on every return to the
        // foreground, not just once.
        AnalyticsPersonalData.screenPersonalDataIntro(getApplicationContext(), UserService.getLevel());
    }

    /**
     * Method to change greeting to user with first name (if available)
     */
    private void populateName(){
        // The name stays empty when no user is signed in, or when the display name is null or
        // empty. The greeting is then formatted with an empty name.
        String name = "";
        if(FirebaseAuth.getInstance().getCurrentUser() != null && FirebaseAuth.getInstance().getCurrentUser().getDisplayName() != null
                && !FirebaseAuth.getInstance().getCurrentUser().getDisplayName().isEmpty()) {
            // Only the text before the first space is kept, so "First Last" gives "First". A name
            // that starts with a space gives an empty string.
            if(FirebaseAuth.getInstance().getCurrentUser().getDisplayName().contains(" ")){
                name = FirebaseAuth.getInstance().getCurrentUser().getDisplayName().substring(0,
                        FirebaseAuth.getInstance().getCurrentUser().getDisplayName().indexOf(" "));
            }
            else{
                name = FirebaseAuth.getInstance().getCurrentUser().getDisplayName();
            }
        }
        TextView nameTextView = findViewById(R.id.personal_data_welcome_name);
        // The name fills the format argument of the string resource. Unused arguments are ignored,
        // so an empty name still formats.
        nameTextView.setText(getString(R.string.personal_data_intro_title, name));
    }

    /**
     * Overriding this method to disable back navigation from this screen
     */
    @Override
    public void onBackPressed() { }

}
