/*
 * Shows a one-time introduction to My Journey. The next button, the close button and the back
 * button all lead to the same step: it records that the screen was seen and opens the My Journey
 * tab of BottomNavBarActivity. PurchaseThankYouActivity reads that flag to decide whether to route
 * through this screen.
 */
package com.me.snorefree;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.me.snorefree.analytics.AnalyticsMyJourney;
import com.me.snorefree.base.BaseActivity;
import com.me.snorefree.service.StorageService;

public class MyJourneyDescriptionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_journey_description);

        Button nextButton = findViewById(R.id.my_journey_next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProgressAndProceedToNextScreen();
            }
        });

        ImageView closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so closing has the same effect as continuing.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // analytics
        AnalyticsMyJourney.screenMyJourneyIntroOnboarding(getApplicationContext());
    }

    @Override
    public void onBackPressed() {
        saveProgressAndProceedToNextScreen();
    }

    private void saveProgressAndProceedToNextScreen() {
        // mark that we already saw this screen
        StorageService.saveHasSeenMyJourneyDescription();

        // proceed
        Intent intent = new Intent(MyJourneyDescriptionActivity.this, BottomNavBarActivity.class);
        // finish below removes this screen from the back stack, so going back from My Journey does
        // not return here.
        intent.putExtra("fragmentPos", 3);
        intent.putExtra("fragmentTag", "tag_fragment_my_journey");
        startActivity(intent);
        finish();
    }
}
