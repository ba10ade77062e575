/*
 * Shows a one-screen My Day introduction with the default image, then records that it was seen and
 * opens the dashboard on its My Day welcome tab. The close button, Back and the Next button all
 * lead to saveProgressAndProceedToNextScreen, so every exit saves the flag.
 */
package com.me.snorefree;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.me.snorefree.analytics.AnalyticsDashboard;
import com.me.snorefree.base.BaseActivity;
import com.me.snorefree.service.StorageService;

public class MyDayDescriptionActivity extends BaseActivity {

    LinearLayout background;
    TextView title;
    TextView subtitle;
    TextView description;
    ImageView image;
    ImageView imageDefault;
    Button button;
    ImageView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_day_description);

        closeButton = findViewById(R.id.close_button);
        // Goes through the overridden onBackPressed, so closing also saves progress and opens the
        // dashboard.
        closeButton.setOnClickListener(view -> onBackPressed());

        initViews();
        initScreenContent();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The screen is reported to analytics on every resume, not only on creation.
        AnalyticsDashboard.screenDashboardIntro(getApplicationContext());
    }

    private void initViews() {
        image = findViewById(R.id.my_day_description_image);
        imageDefault = findViewById(R.id.my_day_description_image_default);
        title = findViewById(R.id.my_day_description_title);
        subtitle = findViewById(R.id.my_day_description_subtitle);
        description = findViewById(R.id.my_day_description_text);
        background = findViewById(R.id.my_day_description_image_background);
        button = findViewById(R.id.my_day_description_next_button);
        button.setOnClickListener(view -> saveProgressAndProceedToNextScreen());
    }

    private void initScreenContent() {
        // Only the image visibility is set here: the default image is shown and the other image
        // view is hidden.
        image.setVisibility(View.GONE);
        imageDefault.setVisibility(View.VISIBLE);
    }

    /**
     * Back behaves like the Next button: it saves progress and opens the dashboard instead of
     * returning to the screen below.
     */
    @Override
    public void onBackPressed() {
        saveProgressAndProceedToNextScreen();
    }

    /**
     * The flag is saved before the dashboard opens, on its My Day welcome tab (position 0). This
     * activity then finishes, so it does not stay beneath the dashboard.
     */
    private void saveProgressAndProceedToNextScreen() {
        StorageService.saveHasSeenMyDayDescription();
        Intent intent = new Intent(MyDayDescriptionActivity.this, BottomNavBarActivity.class);
        intent.putExtra("fragmentPos", 0);
        intent.putExtra("fragmentTag", "tag_fragment_my_day_welcome");
        startActivity(intent);
        finish();
    }
}
