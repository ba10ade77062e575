/*
 * Runs one exercise of the day's workout: a looping video, category and prop icons, a difficulty
 * label and a countdown from the exercise's target duration minus the time already saved for it.
 * Shared state lives in DataRepository: the current exercise, the running session's start time,
 * the saved total, the timer-running flag and the extra-mile mode. Start records a start time and
 * begins a 10 ms tick that recomputes elapsed seconds from it. Pausing, leaving the screen or
 * reaching zero saves a practice session through the view model, reloads the saved total and swaps
 * the buttons. Skip, replace and close lead to rating, the next exercise, a substitute exercise,
 * or the reward or results screen.
 */
package com.me.snorefree;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

import com.me.snorefree.analytics.AnalyticsExercise;
import com.me.snorefree.application.SnorefreeApplication;
import com.me.snorefree.base.BaseActivity;
import com.me.snorefree.coaching.CoachingAlgorithm;
import com.me.snorefree.coaching.CoachingService;
import com.me.snorefree.coachingModels.Exercise;
import com.me.snorefree.components.InvertingCloseButton;
import com.me.snorefree.model.CoachingExerciseWrapper;
import com.me.snorefree.model.TrainingSession;
import com.me.snorefree.repository.DataRepository;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.service.UserService;
import com.me.snorefree.util.Util;
import com.me.snorefree.view.VideoPlaybackActivity;
import com.me.snorefree.viewModel.MyDayViewModel;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.threeten.bp.Duration;
import org.threeten.bp.LocalDateTime;

public class MyDayExerciseActivity extends BaseActivity {
    /**
     * Exercise shown on this screen, taken from DataRepository; it stays null when there is none,
     * and onCreate then skips all setup.
     */
    CoachingExerciseWrapper coachingExerciseWrapper;
    Button startTimerButton, pauseTimerButton, rateExerciseButton;
    TextView skipExerciseButton;
    ProgressBar timerProgressBar;
    TextView timerText;
    TextView ratingTextView;
    private VideoView loopVideoView;
    MediaPlayer mp;
    MyDayViewModel myDayViewModel;
    /**
     * isExerciseDone keeps the end-of-time pause from running twice. shouldStopRunnable is set
     * only by checkIfPracticeSessionShouldEnd and never cleared here, so once time runs out, every
     * later tick returns at once.
     */
    boolean isExerciseDone = false, shouldStopRunnable = false, hasPlayedSound = false;
    /**
     * Whole seconds of the running session, rounded up, as last computed by the tick.
     */
    long elapsedTime = 0;
    /**
     * Last remaining time the tick computed. Starting at 120 rather than 0 keeps
     * checkIfPracticeSessionShouldEnd false before the first tick.
     */
    int tempSeconds = 120;
    /**
     * Set just before opening the full-screen video so onPause leaves the timer running; onResume
     * clears it.
     */
    boolean exerciseVideoIsShowingFullScreen = false;

    /**
     * Created with the activity, so its callbacks run on the UI thread and may touch views.
     */
    Handler handler = new Handler();
    //Method to periodically update time
    private Runnable updateTimeTask = new Runnable() {
        // One tick: elapsed time comes from the stored start time, not from counting ticks, so
        // late or skipped ticks don't drift the count.
        public void run() {
            elapsedTime = getActualTimePassed();
            // Once the flag is set, this returns before reposting, which ends the loop.
            if (shouldStopRunnable){
                handler.removeCallbacks(updateTimeTask);
                return;
            }

            // The end check reads tempSeconds from the previous tick, so the end is noticed one
            // tick after the display reaches 0:00. pauseTimer then saves the session. The repost
            // below runs once more and stops at the flag check.
            if (checkIfPracticeSessionShouldEnd() && !isExerciseDone){
                handler.removeCallbacks(updateTimeTask);
                pauseTimer();
                isExerciseDone = true;
            }
            // For example, a 120 s target with 100 s saved and 15 s elapsed leaves 5 s.
            tempSeconds = currentRemainingTotalPracticeTime();
            String myTimeString = Util.transformDurationToString(tempSeconds);
            timerProgressBar.setProgress(currentRemainingTotalPracticeTime());
            timerText.setText(myTimeString);
            handler.postDelayed(this, 10);
        }
    };

    /**
     * remaining total exercise practice time
     * @return remaining total practice time
     */
    private int currentRemainingTotalPracticeTime() {
        // Target minus saved total minus the running session, clamped at 0. For example, 120 - 110
        // - 15 gives -5, which is returned as 0.
        int remainingTime = coachingExerciseWrapper.getDuration() - (int)DataRepository.getCurrentExerciseTotalPracticeTime() - (int)elapsedTime;
        if (remainingTime <= 0) {
            return 0;
        } else {
            return remainingTime;
        }
    }

    /**
     * remaining total exercise practice time, not counting the running session
     * @return remaining total practice time
     */
    private int currentRemainingTotalPracticeTimeNew() {
        // Same as above but without elapsedTime, for storing the remaining time before a session
        // starts or after one is saved.
        int remainingTime = coachingExerciseWrapper.getDuration() - (int)DataRepository.getCurrentExerciseTotalPracticeTime();
        if (remainingTime <= 0) {
            return 0;
        } else {
            return remainingTime;
        }
    }

    /**
     * This method checks if the practice session has reached the end
     * @return true if the practice session is done, false if not
     */
    private boolean checkIfPracticeSessionShouldEnd() {
        // Reads the cached tempSeconds instead of recomputing. As a side effect it sets the stop
        // flag, which halts the tick loop.
        if ( 0 >= tempSeconds ) {
            shouldStopRunnable = true;
            return true;
        } else {
            return false;
        }
    }

    //Method to get the time that the user has spent on the exercise
    private long getActualTimePassed() {
        // Needs a start time already stored in DataRepository; the tick only runs after Start or
        // while the timer flag is on.
        LocalDateTime endTime = LocalDateTime.now();
        LocalDateTime startTime = DataRepository.getCurrentExerciseStartTime();
        Duration practiceSessionDuration = Duration.between(startTime, endTime);
        double timespentInSeconds = practiceSessionDuration.toMillis() / 1000.0;
        // Rounds partial seconds up, so 12.001 s counts as 13 and any session over 0 ms counts as
        // at least 1 s.
        long wholeSeconds = Math.round(Math.ceil(timespentInSeconds));

        return wholeSeconds;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Opening the full-screen video keeps the session open, so its time keeps counting from
        // the stored start time. Any other pause saves and ends it.
        if (!exerciseVideoIsShowingFullScreen) {
            pauseTimer();
        }

        if (coachingExerciseWrapper != null) {
            // The tick is always stopped while hidden. onResume restarts it only if the timer flag
            // is still on.
            handler.removeCallbacks(updateTimeTask);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the bell player when the screen goes away.
        if (mp != null) {
            mp.release();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_day_exercise);
        // Keeps the display awake for the whole exercise.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initializeViewModel();
        // With no current exercise this routes to reward or results and finishes. The null check
        // below keeps the rest of setup from running.
        initializeCoachingExerciseWrapper();
        if (coachingExerciseWrapper != null) {
            // Must run first: the details, progress bar and rate button all read the saved total
            // it loads. The start and pause buttons must exist before the rate button setup
            // changes their visibility.
            initTotalPracticeTime();
            initializeVideoView();
            initializeExerciseDetails();
            initializeStartTimerButton();
            initializePauseTimerButton();
            initializeRateExerciseButton();
            initializeSkipExerciseButton();
            initializeTimerProgressBar();
            initSound();
            initDownload();

            // An invisible view over the video area. It leaves scroll room for the video and opens
            // full screen when tapped.
            View scrollOffsetDummyView = findViewById(R.id.scroll_offset_dummy_view);
            // Layout may not have run yet, so this height can be stale. The listener below
            // corrects it on each layout.
            scrollOffsetDummyView.getLayoutParams().height = loopVideoView.getHeight();
            loopVideoView.addOnLayoutChangeListener(( view,  left,  top,  right,  bottom,  oldLeft,
                             oldTop,  oldRight,  oldBottom) -> {
                // Keep the dummy view exactly as tall as the video, so the close button
                // that targets it stays at the intended position.

                scrollOffsetDummyView.getLayoutParams().height = (bottom - top);
                // Changing LayoutParams has no effect until a new layout pass is requested.
                scrollOffsetDummyView.requestLayout();
            });

            scrollOffsetDummyView.setOnClickListener(l -> {
                // Set before leaving so onPause does not end the running session.
                exerciseVideoIsShowingFullScreen = true;
                startActivity(VideoPlaybackActivity.intentForExercise(MyDayExerciseActivity.this, coachingExerciseWrapper.getExercise()));
            });

            InvertingCloseButton closeButton = findViewById(R.id.close_button);
            // The close button asks before ending the workout, as Back does.
            closeButton.setOnClickListener(l -> showEndWorkoutConfirmationDialog());
            closeButton.setInvertForScrollview(findViewById(R.id.scrollview));
            closeButton.setTargetView(scrollOffsetDummyView);
        }
    }

    private void initDownload() {
        // With no local copy of the video, starts fetching it from the remote path.
        if (coachingExerciseWrapper.getExercise().getLocalUri() == null) {
            StorageService.downloadVideo(this, coachingExerciseWrapper.getExercise().getRemoteVideoPath() , coachingExerciseWrapper.getExercise().getVideoURL());
        }
    }

    private void initSound() {
        // The bell played once when the time runs out and audio feedback is on.
        mp = MediaPlayer.create(this, R.raw.bell);

        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            public void onCompletion(MediaPlayer mp) {
                // The player is released after the bell has played once.
                mp.release();
            }
        });
    }

    /**
     * Loads the saved total for this exercise's title, or 0 without a title. It then stores the
     * remaining and target durations. pauseTimer calls it again after saving so the total includes
     * the new session.
     */
    private void initTotalPracticeTime() {
        if (coachingExerciseWrapper != null &&
                coachingExerciseWrapper.getExercise() != null && coachingExerciseWrapper.getExercise().getTitle() != null) {
            DataRepository.setCurrentExerciseTotalPracticeTime(DataRepository.getTotalPracticeTime(coachingExerciseWrapper.getExercise().getTitle()));
        } else {
            DataRepository.setCurrentExerciseTotalPracticeTime(0);
        }
        DataRepository.setCurrentExerciseRemainingDuration(currentRemainingTotalPracticeTimeNew());
        DataRepository.setCurrentExerciseTargetDuration(coachingExerciseWrapper.getDuration());
    }

    private void initializeCoachingExerciseWrapper() {
        CoachingExerciseWrapper exercise = DataRepository.getCurrentExercise();
        if (exercise != null) {
            coachingExerciseWrapper = exercise;
        } else {
            // No exercise left to show, so the workout ends here.
            finishWorkout();
        }
    }

    private void finishWorkout() {
        // Extra-mile mode uses its own completion rate. A rate of 90 or more shows the reward,
        // anything lower shows results, and this activity is finished either way.
        if (DataRepository.isExtraMile()) {
            if (DataRepository.getExtraMileWorkoutCompletionRate() >= 90){
                Intent intent = new Intent(this, MyDayRewardActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, MyDayResultsActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            if (DataRepository.getWorkoutCompletionRate() >= 90){
                Intent intent = new Intent(this, MyDayRewardActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, MyDayResultsActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    //This method initializes and defines the timer progress bar
    private void initializeTimerProgressBar() {
        timerProgressBar = findViewById(R.id.timer_progress_bar);
        // Max is the full target and progress is the time left, so the bar shrinks as practice
        // goes on.
        timerProgressBar.setMax(coachingExerciseWrapper.getDuration());
        timerProgressBar.setProgress(currentRemainingTotalPracticeTime());
    }

    //This method initializes and defines the start timer button
    //and the effects for when it is pushed
    private void initializeStartTimerButton() {
        startTimerButton = findViewById(R.id.my_day_exercise_start_timer);
        startTimerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start time must be stored before refreshTimerAndButtonState runs a tick,
                // which measures elapsed time from it. The running flag is what later lets
                // endAndSavePracticeSession save.
                startExercise();
                refreshTimerAndButtonState();
                DataRepository.setTimerRunning(true);
                AnalyticsExercise.actionStartExerciseTimer(getApplicationContext(), coachingExerciseWrapper.getExercise());
            }
        });
    }

    private void startExercise() {
        // Each Start opens a new session. Earlier sessions are already in the saved total, so the
        // remaining time excludes them.
        DataRepository.setCurrentExerciseStartTime(LocalDateTime.now());
        DataRepository.setCurrentExerciseRemainingDuration(currentRemainingTotalPracticeTimeNew());
        DataRepository.setCurrentExerciseTargetDuration(coachingExerciseWrapper.getDuration());
    }

    //This method initializes and defines the pause timer button
    //and the effects for when it is pushed
    private void initializePauseTimerButton() {
        pauseTimerButton = findViewById(R.id.my_day_exercise_pause_timer);
        pauseTimerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseTimer();
                AnalyticsExercise.actionPauseExerciseTimer(getApplicationContext(), coachingExerciseWrapper.getExercise());
            }
        });

        // Only Start is offered until a session is running.
        pauseTimerButton.setVisibility(View.GONE);
    }

    //Method that gets called by the pause timer button and makes a few changes
    private void pauseTimer() {
        // Order matters. The session is saved only while the running flag is still true, so saving
        // comes before the flag is cleared. Reloading the total comes after saving so it includes
        // the new session. When nothing is running, as in some calls from onPause or dialogs,
        // nothing is saved.
        endAndSavePracticeSession();
        initTotalPracticeTime();

        //stop the handler of the timer
        handler.removeCallbacks(updateTimeTask);

        //change what buttons are showing
        startTimerButton.setVisibility(View.VISIBLE);
        pauseTimerButton.setVisibility(View.GONE);

        DataRepository.setTimerRunning(false);

        // Once time is up, the bell plays at most once per screen (only with audio feedback on),
        // Skip is hidden, and Rate replaces Start.
        if (checkIfPracticeSessionShouldEnd()) {
            if (StorageService.getIsAudioFeedbackOn() && !hasPlayedSound) {
                mp.start();
                hasPlayedSound = true;
                skipExerciseButton.setVisibility(View.INVISIBLE);
            }
            rateExerciseButton.setVisibility(View.VISIBLE);
            startTimerButton.setVisibility(View.GONE);
        }

        // The looping video stops with the timer; refreshTimerAndButtonState resumes it.
        loopVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from full screen, or any resume, clears the flag so a later pause ends the
        // session normally.
        exerciseVideoIsShowingFullScreen = false;
        if (coachingExerciseWrapper != null) {
            // The flag is still on only if the screen was left without pausing, such as for the
            // full-screen video. Ticking restarts from the stored start time.
            if (DataRepository.isTimerRunning()) {
                refreshTimerAndButtonState();

                // The saved total already meets the target, so the timer is stopped and, once time
                // is up, the end state is shown.
                if ((int)DataRepository.getCurrentExerciseTotalPracticeTime() >= coachingExerciseWrapper.getDuration()) {
                    handler.removeCallbacks(updateTimeTask);

                    //change what buttons are showing
                    startTimerButton.setVisibility(View.VISIBLE);
                    pauseTimerButton.setVisibility(View.GONE);

                    DataRepository.setTimerRunning(false);

                    if (checkIfPracticeSessionShouldEnd()) {
                        if (!isExerciseDone) {
                            pauseTimer();
                            isExerciseDone = true;
                        }
                        rateExerciseButton.setVisibility(View.VISIBLE);
                        startTimerButton.setVisibility(View.GONE);
                    }
                }
            }

            // Logs a screen view of this exercise on each resume.
            AnalyticsExercise.screenExercise(getApplicationContext(), coachingExerciseWrapper.getExercise(), coachingExerciseWrapper.getDuration());
        }
    }

    private void refreshTimerAndButtonState(){
        // Running the task directly draws one tick at once. Its repost then keeps the 10 ms loop
        // going.
        updateTimeTask.run();

        // Once a session is running outside extra-mile mode, Skip switches to the dialog that
        // offers rating or replacing.
        if (!DataRepository.isExtraMile()) {
            updateSkipExerciseButton();
        }

        pauseTimerButton.setVisibility(View.VISIBLE);
        startTimerButton.setVisibility(View.GONE);

        if (!loopVideoView.isPlaying()) {
            loopVideoView.resume();
        }
    }

    private void endAndSavePracticeSession() {
        // Saves only an open session, with the exercise's title, uid and number, the stored start,
        // the clipped end time and the extra-mile flag.
        if (DataRepository.isTimerRunning()) {
            myDayViewModel.createPracticeSession(coachingExerciseWrapper.getExercise().getTitle(), coachingExerciseWrapper.getExercise().getUid(),
                    coachingExerciseWrapper.getExercise().getNumber(), DataRepository.getCurrentExerciseStartTime(), getPSEndTime(), DataRepository.isExtraMile());
        }
    }

    /**
     * The end time is normally now. If the session ran longer than the time that was left, it ends
     * where that remaining time ran out. For example, with a 120 s target, 100 s already saved and
     * a 50 s session, remaining is 20, so the end is the start plus 20 s.
     */
    private LocalDateTime getPSEndTime() {
        // Reads the saved total for this title, so a session that ran past the target is clipped
        // to the seconds that were still left.
        int totalTimePracticed = DataRepository.getTotalPracticeTime(coachingExerciseWrapper.getExercise().getTitle());
        int dayExerciseDuration = coachingExerciseWrapper.getDuration();

        int remainingTime = dayExerciseDuration - totalTimePracticed;
        //number of seconds of the practice session
        long actualPracticeSession = Duration.between(DataRepository.getCurrentExerciseStartTime(), LocalDateTime.now()).getSeconds();

        if (actualPracticeSession <= remainingTime) {
            return LocalDateTime.now();
        }

        LocalDateTime finalTime = DataRepository.getCurrentExerciseStartTime().plusSeconds(remainingTime);
        return finalTime;
    }

    //This method initializes and defines the skip exercise button
    //the same method also defines the effects for when it is pushed
    private void initializeSkipExerciseButton() {
        skipExerciseButton = findViewById(R.id.my_day_exercise_skip);

        // elapsedTime is still 0 when this runs from onCreate, so this in effect tests for saved
        // practice. With some saved practice outside extra-mile mode, Skip opens a dialog: Rate
        // leads to skipExercise and Replace swaps in a substitute.
        if ((int)DataRepository.getCurrentExerciseTotalPracticeTime() + elapsedTime > 0 && !DataRepository.isExtraMile()) {
            skipExerciseButton.setText(getResources().getString(R.string.skip_exercise_button));
            skipExerciseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pausing first saves any running session before the user chooses.
                    pauseTimer();
                    AlertDialog alertDialog = new AlertDialog.Builder(MyDayExerciseActivity.this).create();
                    alertDialog.setTitle(getResources().getString(R.string.skip_exercise_alert_title));
                    alertDialog.setMessage(getResources().getString(R.string.skip_exercise_alert_message));

                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.skip_exercise_alert_rate_button), (dialog, which) -> {
                        AnalyticsExercise.actionSkipExerciseRate(getApplicationContext(), coachingExerciseWrapper.getExercise());
                        skipExercise();
                    });

                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.skip_exercise_alert_replace_button), (dialog, which) -> {
                        AnalyticsExercise.actionSkipExerciseSubstitute(getApplicationContext(), coachingExerciseWrapper.getExercise());
                        replaceExercise();
                    });

                    alertDialog.show();
                }
            });
        } else {
            // With no practice yet, a tap skips straight away in extra-mile mode and otherwise
            // replaces the exercise. Outside extra-mile mode the layout's own text is kept.
            if (DataRepository.isExtraMile()) {
                skipExerciseButton.setText(getResources().getString(R.string.skip_exercise_button));
            }
            skipExerciseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!DataRepository.isExtraMile()) {
                        replaceExercise();
                        AnalyticsExercise.actionSubstituteExercise(getApplicationContext(), coachingExerciseWrapper.getExercise());
                    } else {
                        skipExercise();
                        AnalyticsExercise.actionSkipExercise(getApplicationContext(), coachingExerciseWrapper.getExercise());
                    }
                }
            });
        }

        // Adds underlining to whatever paint flags the view already has.
        skipExerciseButton.setPaintFlags(skipExerciseButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Same dialog as the first branch of initializeSkipExerciseButton, installed once a session
     * has started.
     */
    private void updateSkipExerciseButton() {
        skipExerciseButton.setText(getResources().getString(R.string.skip_exercise_button));
        skipExerciseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseTimer();
                AlertDialog alertDialog = new AlertDialog.Builder(MyDayExerciseActivity.this).create();
                alertDialog.setTitle(getResources().getString(R.string.skip_exercise_alert_title));
                alertDialog.setMessage(getResources().getString(R.string.skip_exercise_alert_message));

                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.skip_exercise_alert_rate_button),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                AnalyticsExercise.actionSkipExerciseRate(getApplicationContext(), coachingExerciseWrapper.getExercise());
                                skipExercise();
                            }
                        });

                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.skip_exercise_alert_replace_button),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                AnalyticsExercise.actionSkipExerciseSubstitute(getApplicationContext(), coachingExerciseWrapper.getExercise());
                                replaceExercise();
                            }
                        });

                alertDialog.show();
            }
        });

        skipExerciseButton.setPaintFlags(skipExerciseButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    private void skipExercise(){
        // With any practice time the user goes to rating. Otherwise the workout moves to the next
        // exercise, or, after the last one, to the reward (which turns on extra-mile mode) at a
        // rate of 90 or more, or to results.
        if ((int)DataRepository.getCurrentExerciseTotalPracticeTime() + elapsedTime > 0) {
            Intent intent = new Intent(this, MyDayRatingActivity.class);
            startActivity(intent);
        } else {
            if (DataRepository.hasNextExercise()) {
                // Advances the shared index first, because the new activity reads the current
                // exercise from DataRepository.
                DataRepository.goToNextExercise();
                Intent intent = new Intent(this, MyDayExerciseActivity.class);
                startActivity(intent);
            } else {
                if (DataRepository.getWorkoutCompletionRate() >= 90){
                    DataRepository.setExtraMile(true);
                    Intent intent = new Intent(this, MyDayRewardActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MyDayResultsActivity.class);
                    startActivity(intent);
                }
            }
        }
    }

    private void replaceExercise() {
        List<Exercise> usableExercises = new ArrayList<>();
        List<Exercise> exerciseGenerator = new ArrayList<>();

        // Level 0 draws from the test-level exercise list, other levels from the full list.
        if (UserService.getLevel() == 0) {
            exerciseGenerator = StorageService.getTestLevelExercises().getValue();
        } else {
            exerciseGenerator = StorageService.getExercises().getValue();
        }

        for (Exercise exercise : exerciseGenerator) {
            // Keeps exercises that need no prop, or whose prop is the water prop.
            if (!exercise.getUsesProp() || exercise.getPropFilename().equalsIgnoreCase("prop_water")) {
                usableExercises.add(exercise);
            }
        }

        List<Exercise> exercisePool = new ArrayList<Exercise>();

        for (Exercise possibleExercise : usableExercises){
            boolean alreadyUsed = false;
            TrainingSession trainingSession = DataRepository.getTrainingSession().getValue();
            Objects.requireNonNull(trainingSession);
            for (CoachingExerciseWrapper trainingExercises : trainingSession.getCoachingExerciseWrappers()){
                // Leaves out any exercise whose uid (case-insensitive) is already in the session,
                // including the one being replaced.
                if (possibleExercise.getUid().equalsIgnoreCase(trainingExercises.getExercise().getUid())){
                    alreadyUsed = true;
                }
            }
            if(!alreadyUsed){
                exercisePool.add(possibleExercise);
            }
        }

        Exercise dbExercise = getRandomExercise(exercisePool);
        Realm realm = Realm.getDefaultInstance();
        // copyFromRealm gives a detached copy, which stays usable after the Realm is closed on the
        // next line.
        Exercise exercise = realm.copyFromRealm(dbExercise);
        realm.close();
        TrainingSession trainingSession = DataRepository.getTrainingSession().getValue();
        Objects.requireNonNull(trainingSession);


        // The substitute goes to the end and the current exercise is removed at its index. For
        // example, [A,B,C] at index 0 becomes [A,B,C,D], then [B,C,D].
        trainingSession.getCoachingExerciseWrappers().add(CoachingAlgorithm.generateCoachingExercise(exercise));
        DataRepository.getTrainingSession().getValue().getCoachingExerciseWrappers().remove(DataRepository.getCurrentExerciseIndex());
        // The workout's target time is refreshed and the changed session is stored before this
        // screen is reopened.
        StorageService.updateWorkoutEventTargetTime(DataRepository.getEvent());
        CoachingService.persistTrainingSession(DataRepository.getTrainingSession());
        Intent intent = new Intent(this, MyDayExerciseActivity.class);
        startActivity(intent);
    }

    private static Exercise getRandomExercise(List<Exercise> exercises) {
        // Picks uniformly at random; an empty pool makes nextInt throw IllegalArgumentException.
        int rnd = new Random().nextInt(exercises.size());
        return exercises.get(rnd);
    }

    private void initializeViewModel() {
        myDayViewModel = ViewModelProviders.of(this).get(MyDayViewModel.class);
    }

    //Takes the different exercise details from the current exercise
    //and places them in the proper locations
    private void initializeExerciseDetails() {
        //Initialize and get the category image
        ImageView categoryImageView = findViewById(R.id.my_day_exercise_category_image);
        // Only these four categories set an image. Any other value leaves the layout's default.
        switch (coachingExerciseWrapper.getExercise().getCategory()){
            case "Lips":
                categoryImageView.setImageResource(R.drawable.my_day_lips);
                break;
            case "Throat":
                categoryImageView.setImageResource(R.drawable.my_day_throat);
                break;
            case "RearTongue":
                categoryImageView.setImageResource(R.drawable.my_day_rear_tongue);
                break;
            case "FrontTongue":
                categoryImageView.setImageResource(R.drawable.my_day_front_tongue);
                break;
        }

        //Initialize and get the utensil image
        ImageView utensilImageView = findViewById(R.id.my_day_exercise_utensil_image);
        if (coachingExerciseWrapper.getExercise().getPropFilename().isEmpty()) {
            utensilImageView.setImageResource(R.drawable.dashboard_no_icon);
        } else {
            // The prop file name is looked up as a drawable resource name in this package.
            int id = getResources().getIdentifier(coachingExerciseWrapper.getExercise().getPropFilename(), "drawable", getPackageName());
            utensilImageView.setImageResource(id);
        }


        //Initialize and get the timer image
        timerText = findViewById(R.id.my_day_exercise_timer_image);
        // Not clamped and without elapsedTime, which is still 0 while onCreate runs.
        int time = coachingExerciseWrapper.getDuration() - (int)DataRepository.getCurrentExerciseTotalPracticeTime();
        String myTimeString = Util.transformDurationToString(time);
        timerText.setText(myTimeString);

        //Initialize and get the difficulty rating
        ratingTextView = findViewById(R.id.my_day_exercise_difficulty_rating_image);
        ratingTextView.setText(calculateDifficultyRating(coachingExerciseWrapper.getExercise().getUserDifficultyLevel()));

        //Add title and description to the exercise
        TextView title = findViewById(R.id.my_day_exercise_title);
        TextView description = findViewById(R.id.my_day_exercise_description);

        title.setText(coachingExerciseWrapper.getExercise().getTitle());
        description.setText(coachingExerciseWrapper.getExercise().getDescription());
    }

    private void initializeVideoView() {
        loopVideoView = findViewById(R.id.my_day_exercise_video);
        ImageView clickImage = findViewById(R.id.my_day_exercise_click_image);
        // Builds an android.resource URI to the exercise's loop clip under raw.
        Uri videoUri = Uri.parse("android.resource://" + SnorefreeApplication.instance.getPackageName() + "/raw/"
                + coachingExerciseWrapper.getExercise().getLoopFilename());
        loopVideoView.setVideoURI(videoUri);

        loopVideoView.requestFocus();
        // Starting before preparation finishes only queues playback; the prepared listener starts
        // it again once ready.
        loopVideoView.start();

        loopVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                loopVideoView.start();
            }
        });

        loopVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                // Restarting on completion makes the clip loop.
                loopVideoView.start();
            }
        });

        clickImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before leaving so onPause keeps the session running.
                exerciseVideoIsShowingFullScreen = true;
                Intent intent = VideoPlaybackActivity.intentForExercise(MyDayExerciseActivity.this, coachingExerciseWrapper.getExercise());
                startActivity(intent);
            }
        });
    }

    //Calculates the difficulty rating of the exercise. Range 1 to 4
    private String calculateDifficultyRating(Integer level){
        String rating = "";

        // Levels outside 1 to 4 give an empty label. A null level throws NullPointerException when
        // unboxed for the switch.
        switch (level){
            case 1:
                rating = "1";
                break;
            case 2:
                rating = "2";
                break;
            case 3:
                rating = "3";
                break;
            case 4:
                rating = "4";
                break;
        }

        return rating;
    }

    private void initializeRateExerciseButton() {
        rateExerciseButton = findViewById(R.id.my_day_exercise_rate_button);
        rateExerciseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyDayExerciseActivity.this, MyDayRatingActivity.class);
                startActivity(intent);
            }
        });

        //hides the rate exercise button until the timer is finished
        if (currentRemainingTotalPracticeTime() <= 0){
            rateExerciseButton.setVisibility(View.VISIBLE);
            startTimerButton.setVisibility(View.GONE);
            pauseTimerButton.setVisibility(View.GONE);
        } else {
            rateExerciseButton.setVisibility(View.GONE);
        }
    }
    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of closing the screen.
        showEndWorkoutConfirmationDialog();
    }

    private void showEndWorkoutConfirmationDialog(){
        // Saves any running session before asking. Answering No leaves the timer paused.
        pauseTimer();
        AlertDialog alertDialog = new AlertDialog.Builder(MyDayExerciseActivity.this).create();
        alertDialog.setTitle(getResources().getString(R.string.skip_workout_alert_title));
        alertDialog.setMessage(getResources().getString(R.string.skip_workout_alert_message));

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.no_button),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //Do nothing
                    }
                });

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.yes_button),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsExercise.actionSkipAllExercises(getApplicationContext());
                        if (DataRepository.isExtraMile()){
                            // The extra-mile rating rate is compared with 0.90, while the normal
                            // rate is compared with 90. Either way, reaching the bar shows the
                            // reward and falling short shows results.
                            if (DataRepository.getExtraMileWorkoutCompletionRateForRating() >= .90f){
                                Intent intent = new Intent(MyDayExerciseActivity.this, MyDayRewardActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(MyDayExerciseActivity.this, MyDayResultsActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            if(DataRepository.getWorkoutCompletionRate() >= 90){
                                Intent intent = new Intent(MyDayExerciseActivity.this, MyDayRewardActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(MyDayExerciseActivity.this, MyDayResultsActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                });

        alertDialog.show();
    }
}
