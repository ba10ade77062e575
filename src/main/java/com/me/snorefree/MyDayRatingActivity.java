/*
 * Shows the difficulty-rating step that follows each exercise of a day's workout and decides which
 * screen comes next. onCreate takes the current exercise from the view model's training session.
 * It adds that exercise's uid to the day's rated set and counts the day as completed once every
 * exercise in the session is in that set. It then wires the seek bar, the description text and the
 * next button. When the index is out of range, finishWorkout routes onward without showing the
 * rating controls. The next button stores the 1–4 rating, persists the session and then routes to
 * the next exercise, the results screen or the reward screen. The routing uses DataRepository's
 * exercise index, extra-mile flag and completion rates.
 */
package com.me.snorefree;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.me.snorefree.analytics.AnalyticsExercise;
import com.me.snorefree.base.BaseActivity;
import com.me.snorefree.coaching.CoachingService;
import com.me.snorefree.leveling.LevelingService;
import com.me.snorefree.model.CoachingExerciseWrapper;
import com.me.snorefree.repository.DataRepository;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.service.UserService;
import com.me.snorefree.viewModel.MyDayViewModel;

import java.util.Set;

public class MyDayRatingActivity extends BaseActivity {

    MyDayViewModel myDayViewModel;
    TextView ratingDescription;
    CoachingExerciseWrapper coachingExerciseWrapper;
    Button nextButton;
    SeekBar ratingBar;
    /**
     * Stays 0 until the seek bar is first released and is then 1 to 4; the next button is enabled
     * only in that same release handler, so a click always stores 1 to 4.
     */
    int difficultyRating = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_day_rating);
        initializeViewModel();
        // The index must fall inside the session's exercise list; otherwise nothing is rated and
        // the screen just routes onward.
        if (myDayViewModel.getCurrentExerciseIndex() >= 0 && myDayViewModel.getCurrentExerciseIndex() < myDayViewModel.getTrainingSession().getValue().getCoachingExerciseWrappers().size()) {
            coachingExerciseWrapper = myDayViewModel.getTrainingSession().getValue().getCoachingExerciseWrappers().get(myDayViewModel.getCurrentExerciseIndex());
            // The exercise counts as rated as soon as this screen opens, not when the button is
            // clicked; adding a uid already in the set changes nothing, and writing the set back
            // keeps it in storage.
            Set<String> ratedExercisesSet = StorageService.getRatedExercisesForTheDay();
            ratedExercisesSet.add(coachingExerciseWrapper.getExercise().getUid());
            StorageService.setRatedExercisesForTheDay(ratedExercisesSet);

            //check whether today is finished
            boolean isFinished = true;
            // isFinished stays true only if every exercise uid in the session appears in the rated
            // set; the list cannot be empty here because the index check above needs at least one
            // element.
            for (CoachingExerciseWrapper w : myDayViewModel.getTrainingSession().getValue().getCoachingExerciseWrappers()) {
                if (!ratedExercisesSet.contains(w.getExercise().getUid())) {
                    isFinished = false;
                }
            }
            // The hasCompletedCurrentDay flag makes the completed-days counter rise at most once
            // while the flag is set, even if this screen opens again after the day is done.
            if(isFinished && !StorageService.hasCompletedCurrentDay()){
                //advance completed days in current level
                UserService.setCompletedDaysInCurrentLevel(UserService.getCompletedDaysInCurrentLevel() + 1);
                StorageService.setHasCompletedCurrentDay(true);
            }

            // The seek bar listener writes to nextButton and ratingDescription, and both are
            // assigned here before the user can touch the bar.
            initializeNextButton();
            initializeRatingDescriptionTextView();
            initializeRatingSeekBar();
        } else {
            // In this branch nextButton, ratingBar and coachingExerciseWrapper stay null, which is
            // why finishWorkout and onResume check for null.
            finishWorkout();
        }
    }

    /**
     * Left empty so the back key cannot leave the rating screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (coachingExerciseWrapper != null) {
            // The elapsed time sent is the planned duration minus what is left, e.g. duration 60
            // and remaining 15 gives 45.
            AnalyticsExercise.screenRateExercise(getApplicationContext(), coachingExerciseWrapper.getExercise(), coachingExerciseWrapper.getDuration(),
                    coachingExerciseWrapper.getDuration() -  DataRepository.getCurrentExerciseRemainingDuration(), myDayViewModel.getWorkoutProgress());
        }
    }

    /**
     * Uses the same routing as the next button's click handler; it is reached from onCreate when
     * there is no valid exercise to rate.
     */
    private void finishWorkout() {
        // Go on to the next exercise if there is one, otherwise to the reward or results screen
        if (DataRepository.hasNextExercise()) {
            DataRepository.goToNextExercise();
            Intent myDayExerciseActivity = new Intent(MyDayRatingActivity.this, MyDayExerciseActivity.class);
            startActivity(myDayExerciseActivity);
        } else if(DataRepository.isExtraMile()) { //we are on extra mile
            // During the extra mile the rating completion rate is compared with 0.9: below it goes
            // to the results screen, otherwise to the reward screen.
            if(DataRepository.getExtraMileWorkoutCompletionRateForRating() < 0.9f) {
                Intent myDayResultIntent = new Intent(MyDayRatingActivity.this, MyDayResultsActivity.class);
                startActivity(myDayResultIntent);
            } else {
                Intent myDayRewardIntent = new Intent(MyDayRatingActivity.this, MyDayRewardActivity.class);
                startActivity(myDayRewardIntent);
            }
        } else { //first iteration was done; next -> extra mile
            // The day's rate is compared with 90; e.g. 92 starts the extra mile and opens the
            // reward screen, while 85 opens the results screen.
            if (DataRepository.getWorkoutCompletionRate() >= 90f) { //extra mile is started
                // nextButton is null when this runs from onCreate's fallback branch.
                if (nextButton != null) {
                    nextButton.setVisibility(View.GONE);
                }
                // The flag is set before the reward screen starts, so the next time this routing
                // runs it takes the extra-mile branch.
                DataRepository.setExtraMile(true);
                Intent myDayRewardIntent = new Intent(MyDayRatingActivity.this, MyDayRewardActivity.class);
                startActivity(myDayRewardIntent);
            } else { //no extra mile
                Intent myDayResultIntent = new Intent(MyDayRatingActivity.this, MyDayResultsActivity.class);
                startActivity(myDayResultIntent);

            }
        }
    }

    /**
     * The first text reflects the day's completion rate (90 or more is good) and is replaced by a
     * difficulty label once the seek bar is released.
     */
    private void initializeRatingDescriptionTextView() {
        ratingDescription = findViewById(R.id.my_day_rating_description);
        if(DataRepository.getWorkoutCompletionRate() >= 90f){
            ratingDescription.setText(R.string.workout_result_completion_good_performance);
        } else {
            ratingDescription.setText(R.string.workout_result_completion_weak_performance);
        }
    }

    private void initializeViewModel() {
        myDayViewModel = ViewModelProviders.of(this).get(MyDayViewModel.class);
    }

    private void initializeRatingSeekBar() {
        ratingBar = findViewById(R.id.my_day_rating_seekbar);
        // Adds 33 to the progress the layout starts with; the snapping to fixed steps happens only
        // on release.
        ratingBar.incrementProgressBy(33);
        ratingBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                nextButton.setEnabled(true);
                // On release the bar snaps to 0, 33, 66 or 100, splitting at 17, 49 and 82; e.g.
                // releasing at 50 snaps to 66 and sets rating 3, releasing at 10 snaps to 0 and
                // sets rating 1.
                if (seekBar.getProgress() < 17) {
                    ratingDescription.setText(getResources().getString(R.string.rating_difficulty_option_1));
                    seekBar.setProgress(0);
                    difficultyRating = 1;
                } else if (seekBar.getProgress() < 49) {
                    ratingDescription.setText(getResources().getString(R.string.rating_difficulty_option_2));
                    seekBar.setProgress(33);
                    difficultyRating = 2;
                } else if (seekBar.getProgress() < 82) {
                    ratingDescription.setText(getResources().getString(R.string.rating_difficulty_option_3));
                    seekBar.setProgress(66);
                    difficultyRating = 3;
                } else {
                    ratingDescription.setText(getResources().getString(R.string.rating_difficulty_option_4));
                    seekBar.setProgress(100);
                    difficultyRating = 4;
                }
            }
        });
    }

    private void initializeNextButton() {
        nextButton = findViewById(R.id.my_day_rating_rate_button);
        // Disabled until the seek bar is first released, so no rating can be sent before one is
        // chosen.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stop the timer if it is still running
                if (DataRepository.isTimerRunning()) {
                    DataRepository.setTimerRunning(false);
                }

                // Persist rating difficulty for the current exercise
                coachingExerciseWrapper.getExercise().setUserDifficultyLevel(difficultyRating);

                // Persist the training session and the exercise difficulty
                CoachingService.persistTrainingSession(DataRepository.getTrainingSession());
                StorageService.saveExerciseDifficulty(coachingExerciseWrapper.getExercise(), difficultyRating);

                // Runs only after the session and the difficulty are saved.
                LevelingService.shouldLevelUp(MyDayRatingActivity.this);

                // If there is another exercise left, go on to the next one
                if (DataRepository.hasNextExercise()) {
                    DataRepository.goToNextExercise();
                    Intent myDayExerciseActivity = new Intent(MyDayRatingActivity.this, MyDayExerciseActivity.class);
                    startActivity(myDayExerciseActivity);
                } else { // else, go to workout summary screen
                    if(DataRepository.isExtraMile()) { //we are on extra mile
                        if(DataRepository.getExtraMileWorkoutCompletionRateForRating() < 0.9f) {
                            Intent myDayResultIntent = new Intent(MyDayRatingActivity.this, MyDayResultsActivity.class);
                            startActivity(myDayResultIntent);
                        } else {
                            Intent myDayRewardIntent = new Intent(MyDayRatingActivity.this, MyDayRewardActivity.class);
                            startActivity(myDayRewardIntent);
                        }
                    } else {
                        // At 90 or more the continue control is hidden and the extra mile begins
                        // through the reward screen.
                        if (DataRepository.getWorkoutCompletionRate() >= 90f) { //extra mile is started
                            nextButton.setVisibility(View.GONE);
                            DataRepository.setExtraMile(true);
                            Intent myDayRewardIntent = new Intent(MyDayRatingActivity.this, MyDayRewardActivity.class);
                            startActivity(myDayRewardIntent);
                        } else { //no extra mile
                            Intent myDayResultIntent = new Intent(MyDayRatingActivity.this, MyDayResultsActivity.class);
                            startActivity(myDayResultIntent);

                        }
                    }
                }
            }
        });
    }
}
