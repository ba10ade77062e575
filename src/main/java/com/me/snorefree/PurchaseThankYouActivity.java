/*
 * Thank-you screen shown after a purchase. It plays the "bloom" Lottie animation and, after a
 * short delay, lets the user continue to My Journey, passing through the description screen if it
 * has not been seen yet.
 */
package com.me.snorefree;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.airbnb.lottie.LottieAnimationView;
import com.me.snorefree.analytics.AnalyticsPurchase;
import com.me.snorefree.base.BaseActivity;
import com.me.snorefree.service.StorageService;

public class PurchaseThankYouActivity extends BaseActivity {

    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_thank_you);

        button = findViewById(R.id.purchase_thank_you_done_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The destination follows the flag saved by MyJourneyDescriptionActivity. Users
                // who have seen that screen go straight to BottomNavBarActivity; others see the
                // description first, and it then opens the My Journey tab itself.
                Intent intent = new Intent(PurchaseThankYouActivity.this, StorageService.getHasSeenMyJourneyDescription() ? BottomNavBarActivity.class : MyJourneyDescriptionActivity.class);
                intent.putExtra("fragmentPos", 3);
                intent.putExtra("fragmentTag", "tag_fragment_my_journey");
                startActivity(intent);
            }
        });
        // The button starts disabled and grey, and a background thread re-enables it after 1500
        // ms. The change is posted with runOnUiThread because views may only be changed on the
        // main thread. If the sleep is interrupted, the button is enabled early.
        button.setEnabled(false);
        button.setTextColor(Color.GRAY);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        button.setEnabled(true);
                        button.setTextColor(Color.WHITE);
                    }
                });
            }
        }).start();

        LottieAnimationView animationView = findViewById(R.id.purchase_bloom_lottie);
        // Looks up the raw resource by name; getIdentifier returns 0 when no "bloom" resource
        // exists.
        int id = getResources().getIdentifier("bloom", "raw", getPackageName());
        animationView.setAnimation(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // analytics
        AnalyticsPurchase.screenPurchaseThankYou(getApplicationContext());
    }

    /**
     * Left empty so back cannot lead away from this screen.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }
}
