/*
 * Shows the closing screen of personal data collection, with a bloom animation and a done button
 * that opens the bottom navigation activity. The button starts disabled, and a background thread
 * enables it again on the UI thread after 1.5 seconds. Each resume logs an outro analytics event
 * with the user's level, and back presses do nothing.
 */
package com.me.snorefree.personalDataCollection;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.me.snorefree.BottomNavBarActivity;
import com.me.snorefree.R;
import com.me.snorefree.analytics.AnalyticsPersonalData;
import com.me.snorefree.service.UserService;

/**
 * Activity used at the end of personal data collection where user sees a thank you screen
 */
public class PersonalDataThankYouActivity extends AppCompatActivity {

    /**
     * Shared by the click listener and the delayed callback that enables it again.
     */
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data_thank_you);
        button = findViewById(R.id.thank_you_done_button);
        button.setOnClickListener(v ->{
            Intent intent = new Intent(PersonalDataThankYouActivity.this, BottomNavBarActivity.class);
            // These extras tell the destination to open position 0 with the my day welcome
            // fragment tag.
            intent.putExtra("fragmentPos", 0);
            intent.putExtra("fragmentTag", "tag_fragment_my_day_welcome");
            startActivity(intent);
        });
        // Disable button and enable it again after a 1.5 second delay
        button.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the thread is interrupted, the wait ends early and the button is enabled
                    // at once.
                    Thread.sleep(1500);
                } catch (InterruptedException e) { }
                // Views may only be changed on the UI thread, so the enable step is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        button.setEnabled(true);
                    }
                });
            }
        }).start();

        // Show bloom animation
        LottieAnimationView lottieAnim =
                findViewById(R.id.bloom_lottie);
        lottieAnim.setAnimation(getResources().getIdentifier("bloom", "raw",getPackageName()));
    }


    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsPersonalData.screenPersonalDataOutro(getApplicationContext(), UserService.getLevel());
    }

    /**
     * Overriding this method to disable back navigation from this screen
     */
    @Override
    public void onBackPressed() { }

}
