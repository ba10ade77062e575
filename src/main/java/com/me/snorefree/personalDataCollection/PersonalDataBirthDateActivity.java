/*
 * Shows a year picker over the last hundred years. Next stores the chosen year locally, starts the
 * personal-data upload and opens the thank-you screen. Back does nothing, so Next is the only way
 * forward.
 */
package com.me.snorefree.personalDataCollection;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.me.snorefree.analytics.AnalyticsPersonalData;
import com.me.snorefree.databinding.ActivityPersonalDataBirthDateBinding;
import com.me.snorefree.service.FirebaseSyncService;
import com.me.snorefree.service.StorageService;

import java.util.Calendar;

/**
 * Activity of personal data collection where the user picks the year of birth
 */
public class PersonalDataBirthDateActivity extends AppCompatActivity {

    ActivityPersonalDataBirthDateBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPersonalDataBirthDateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The last hundred years, starting on a mid-range one.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        binding.numberPicker.setMinValue(currentYear - 100);
        binding.numberPicker.setMaxValue(currentYear);
        // Without wrapping, scrolling stops at the bounds instead of jumping from the current year
        // to the earliest one; with current year Y the range is Y-100 to Y and it starts at Y-40.
        binding.numberPicker.setWrapSelectorWheel(false);
        binding.numberPicker.setValue(currentYear - 40);

        binding.birthDateNextButton.setOnClickListener(v -> {
            // Saved before the upload call; the birth year key is one of those FirebaseSyncService
            // checks.
            StorageService.saveBirthDate(binding.numberPicker.getValue());
            FirebaseSyncService.uploadPersonalData();
            startActivity(new Intent(PersonalDataBirthDateActivity.this, PersonalDataThankYouActivity.class));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, so returning to this screen counts again.
        AnalyticsPersonalData.screenPersonalDataLevel0Birthyear(getApplicationContext());
    }

    /**
     * Overriding this method to disable back navigation from this screen
     */
    @Override
    public void onBackPressed() { }

}
