/*
 * Shows the results after a round of the day's exercises: a truncated percentage, a progress pie,
 * and buttons to continue training or to end. In onCreate, the pie shows the extra-mile rate
 * during the extra mile and the day's rate otherwise. The text always shows the extra-mile rate.
 * Continue resets the exercise index, advances it and reopens the exercise screen. End logs an
 * event and opens the reward screen. onStart hides continue once the day's rate reaches 90.
 * onResume logs a completion event with every exercise uid in the session. For test users who have
 * completed the day, a button ages the stored data by one day before going to the reward screen.
 */
package com.me.snorefree;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.me.snorefree.analytics.AnalyticsExercise;
import com.me.snorefree.base.BaseActivity;
import com.me.snorefree.components.PieDrawable;
import com.me.snorefree.model.CoachingExerciseWrapper;
import com.me.snorefree.repository.DataRepository;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.service.UserService;
import com.me.snorefree.util.IapUtils;

import java.util.ArrayList;
import java.util.List;

public class MyDayResultsActivity extends BaseActivity {

    CoachingExerciseWrapper coachingExerciseWrapper;
    Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_day_results);

        initializeCompletionRateText();
        initializeContinueButton();
        initializeEndButton();

        //only for testers
        if (IapUtils.isTestUser(FirebaseAuth.getInstance().getCurrentUser().getEmail())) {
            initializeSimulateNextDayButton();
        }

        PieDrawable pieDrawable = new PieDrawable();
        pieDrawable.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.pie_drawable_stroke_width_large));
        if(DataRepository.isExtraMile()) {
            // The rate is divided by 100 to give the pie a 0–1 fraction, e.g. 75 gives 0.75.
            // Outside the extra mile the pie shows the day's completion rate.
            pieDrawable.setProgress(DataRepository.getExtraMileWorkoutCompletionRate() / 100f);
        } else {
            pieDrawable.setProgress(DataRepository.getWorkoutCompletionRate() / 100f);
        }
        ImageView pie = findViewById(R.id.progress_pie_iV);
        pie.setImageDrawable(pieDrawable);
        pie.setColorFilter(getResources().getColor(R.color.piechartBlue));
    }

    @Override
    public void onBackPressed() {
        // no action to be performed on back press
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics are skipped when the repository holds no session value.
        if(DataRepository.getTrainingSession().getValue() != null) {
            List<String> exerciseIds = new ArrayList<>();
            for (CoachingExerciseWrapper w : DataRepository.getTrainingSession().getValue().getCoachingExerciseWrappers()) {
                exerciseIds.add(w.getExercise().getUid());
            }
            AnalyticsExercise.screenWorkoutCompletion(getApplicationContext(), exerciseIds, DataRepository.getWorkoutCompletionRate(), DataRepository.isExtraMile());
        }

    }

    private void initializeCompletionRateText() {
        TextView completionRateTextView = findViewById(R.id.my_day_rating_completion_rate);
        // The int cast truncates, e.g. 87.9 shows as "87%"; unlike the pie, the text uses the
        // extra-mile rate in both modes.
        completionRateTextView.setText((int)DataRepository.getExtraMileWorkoutCompletionRate() + "%");
    }

    private void initializeContinueButton() {
        //find the next button then by action change next index
        nextButton = findViewById(R.id.my_day_results_continue_training_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsExercise.actionWorkoutCompletionContinue(getApplicationContext());
                // The index is reset before the advance, so the step is taken from the reset
                // position rather than the current one.
                DataRepository.resetCurrentExerciseIndex();
                DataRepository.goToNextExercise();
                Intent myDayExerciseActivity = new Intent(MyDayResultsActivity.this, MyDayExerciseActivity.class);
                startActivity(myDayExerciseActivity);
            }
        });
    }

    /**
     * The button appears only when the current day is already completed; its click ages all stored
     * data and the level start date by one day, then goes to the reward screen.
     */
    private void initializeSimulateNextDayButton() {
        if (StorageService.hasCompletedCurrentDay()) {
            Button simulateDayButton = findViewById(R.id.my_day_results_simulate_next_day_button);
            simulateDayButton.setVisibility(View.VISIBLE);
            simulateDayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StorageService.ageAllOneDay();
                    UserService.ageLevelStartDate();
                    AnalyticsExercise.actionWorkoutCompletionEnd(getApplicationContext());
                    Intent myDayRewardIntent = new Intent(MyDayResultsActivity.this, MyDayRewardActivity.class);
                    startActivity(myDayRewardIntent);
                }
            });
        }
    }

    private void initializeEndButton() {
        Button endButton = findViewById(R.id.my_day_results_end_training_button);
        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsExercise.actionWorkoutCompletionEnd(getApplicationContext());
                // Start the end of training screen MyDayRewardActivity
                Intent myDayRewardIntent = new Intent(MyDayResultsActivity.this, MyDayRewardActivity.class);
                startActivity(myDayRewardIntent);
            }
        });
    }

    /**
     * onStart runs after onCreate has assigned nextButton, and it runs again on every restart; a
     * rate of 90 or more hides continue, matching the rating screen, where that rate leads to the
     * extra mile.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (DataRepository.getWorkoutCompletionRate() >= 90f)
            nextButton.setVisibility(View.GONE);
    }


}
