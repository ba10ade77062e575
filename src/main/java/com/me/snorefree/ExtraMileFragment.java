/*
 * Shows the extra-mile screen, where a seek bar picks how many of the current training session's
 * exercises to do and the total duration is shown. onActivityCreated looks up views through the
 * activity once the view model exists. Bar progress from 0 to 100 maps to exercise counts through
 * a step width of 100/(n-1). The chosen zero-based limit goes to DataRepository. The start button
 * records a cut-off time, resets and advances the repository's exercise index, then opens
 * MyDayExerciseActivity. A random greeting and text are picked on each activity creation.
 */
package com.me.snorefree;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.me.snorefree.analytics.AnalyticsExercise;
import com.me.snorefree.repository.DataRepository;
import com.me.snorefree.util.Util;
import com.me.snorefree.viewModel.MyDayViewModel;

import java.util.Random;

import org.threeten.bp.LocalDateTime;

public class ExtraMileFragment extends Fragment {

    public static final String ARG_TITLE = "extra_mile_fragment";

    SeekBar exerciseSeekBar;

    TextView minNumber;
    TextView maxNumber;

    TextView currentExerciseNumber;
    TextView currentDuration;

    MyDayViewModel myDayViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_extra_mile, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null) {
            AnalyticsExercise.screenExtraMile(getContext());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViewModel must come first, because the count, seek bar and button setup all read
        // myDayViewModel.
        initViewModel();
        initNumberOfExercises();
        initExerciseNumberSeekBar();
        initTrainingStartButton();
        initEMIcon();
        // nextInt(9)+1 yields 1 to 9. Case 1 has no branch, so it keeps greeting_1, set just
        // before the switch.
        int index = new Random().nextInt(9) + 1;
        String string = getString(R.string.extra_mile_greeting_1);
        switch (index) {
            case 2:
                string = getString(R.string.extra_mile_greeting_2);
                break;
            case 3:
                string = getString(R.string.extra_mile_greeting_3);
                break;
            case 4:
                string = getString(R.string.extra_mile_greeting_4);
                break;
            case 5:
                string = getString(R.string.extra_mile_greeting_5);
                break;
            case 6:
                string = getString(R.string.extra_mile_greeting_6);
                break;
            case 7:
                string = getString(R.string.extra_mile_greeting_7);
                break;
            case 8:
                string = getString(R.string.extra_mile_greeting_8);
                break;
            case 9:
                string = getString(R.string.extra_mile_greeting_9);
                break;
        }
        ((TextView) getActivity().findViewById(R.id.extra_mile_greeting)).setText(string);
        // Yields 1 to 8, and 1 keeps text_1 the same way.
        index = new Random().nextInt(8) + 1;
        string = getString(R.string.extra_mile_text_1);
        switch (index) {
            case 2:
                string = getString(R.string.extra_mile_text_2);
                break;
            case 3:
                string = getString(R.string.extra_mile_text_3);
                break;
            case 4:
                string = getString(R.string.extra_mile_text_4);
                break;
            case 5:
                string = getString(R.string.extra_mile_text_5);
                break;
            case 6:
                string = getString(R.string.extra_mile_text_6);
                break;
            case 7:
                string = getString(R.string.extra_mile_text_7);
                break;
            case 8:
                string = getString(R.string.extra_mile_text_8);
                break;
        }
        ((TextView) getActivity().findViewById(R.id.extra_mile_text)).setText(string);
    }

    private void initEMIcon() {
        ImageView iconIv = getActivity().findViewById(R.id.extra_mile_icon);
        // Only German and Spanish have their own icon; every other language gets the English one.
        if (Util.getAppLanguage().equalsIgnoreCase("de")) {
            iconIv.setImageResource(R.drawable.de_extramile);
        } else if (Util.getAppLanguage().equalsIgnoreCase("es")){
            iconIv.setImageResource(R.drawable.es_extramile);
        } else {
            iconIv.setImageResource(R.drawable.en_extramile);
        }
    }

    private void initViewModel() {
        // Scoped to this fragment rather than the activity, so each fragment instance gets its own
        // MyDayViewModel.
        myDayViewModel = ViewModelProviders.of(this).get(MyDayViewModel.class);
    }

    private void initNumberOfExercises() {
        currentExerciseNumber = getActivity().findViewById(R.id.extra_mile_exercise_number);
        currentDuration = getActivity().findViewById(R.id.extra_mile_exercise_duration);
        minNumber = getActivity().findViewById(R.id.extra_mile_min_exercise);
        maxNumber = getActivity().findViewById(R.id.extra_mile_max_exercise);

        // Starts from the full session: the duration of all n exercises, and n as the maximum
        // label. It requires the session LiveData to already hold a value.
        int duration = calculateCurrentDuration(myDayViewModel.getTrainingSession().getValue().getCoachingExerciseWrappers().size());
        String durationString = Util.transformDurationToString(duration) + " " + getString(R.string.summary_total_time);
        currentDuration.setText(durationString);
        maxNumber.setText(getString(R.string.number_of_exercises_other, myDayViewModel.getTrainingSession().getValue().getCoachingExerciseWrappers().size()));
        // Exactly one exercise uses the singular string; any other count uses the formatted
        // plural.
        if (myDayViewModel.getTrainingSession().getValue().getCoachingExerciseWrappers().size() == 1) {
            currentExerciseNumber.setText(R.string.summary_one_exercise);
        } else {
            currentExerciseNumber.setText(getString(R.string.summary_many_exercises, myDayViewModel.getTrainingSession().getValue().getCoachingExerciseWrappers().size()));
        }

    }

    private void initExerciseNumberSeekBar() {
        exerciseSeekBar = getActivity().findViewById(R.id.extra_mile_seekbar);
        // Adds 1 to the bar's current progress.
        exerciseSeekBar.incrementProgressBy(1);

        exerciseSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snap the progress to the nearest exercise step. The step width is not rounded, so
                // the bar's end is the last exercise; with one exercise it is infinite and every
                // position snaps to 0 (Math.round of NaN is 0).
                float divider = 100f / (myDayViewModel.getTrainingSession().getValue().getCoachingExerciseWrappers().size() - 1);
                // With 4 exercises the divider is 33.33, so a release at 40 gives 40/33.33 = 1.2,
                // which rounds to 1, times 33.33, which rounds to 33.
                int progress = Math.round(Math.round(seekBar.getProgress() / divider) * divider);
                seekBar.setProgress(progress);

                // This is the exercise count, from 1 to n. For example, progress 67 with divider
                // 33.3 gives 3.
                int value = Math.round(seekBar.getProgress() / divider) + 1;

                if (value == 1)
                    currentExerciseNumber.setText(R.string.number_of_exercises_one);
                else
                    currentExerciseNumber.setText(getString(R.string.number_of_exercises_other, value));
                // Sums the durations of the first value exercises, so 2 selected exercises add
                // wrappers 0 and 1.
                int duration = calculateCurrentDuration(Math.round(seekBar.getProgress() / divider) + 1);
                String durationString = Util.transformDurationToString(duration) + " " + getString(R.string.summary_total_time);

                currentDuration.setText(durationString);
                // The stored limit is zero-based, one less than the displayed count: progress 33
                // gives 0.99, which rounds to 1, while the label shows 2.
                int exercise = Math.round(seekBar.getProgress() / divider);
                DataRepository.setExerciseLimit(exercise);
            }
        });
    }

    private void initTrainingStartButton() {
        Button trainingStart = getActivity().findViewById(R.id.extra_mile_start_training);

        trainingStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordCutOffTime();
                float divider = 100f / (myDayViewModel.getTrainingSession().getValue().getCoachingExerciseWrappers().size() - 1);
                // Recomputes the limit from the current progress, so a limit is stored even if the
                // bar was never released.
                DataRepository.setExerciseLimit(Math.round(exerciseSeekBar.getProgress() / divider));
                // Reset the exercise index in the repository before starting
                DataRepository.resetCurrentExerciseIndex();
                // Runs after the reset, so the advance starts from the freshly reset index before
                // the exercise screen opens.
                DataRepository.goToNextExercise();

                Intent intent = new Intent(getActivity(), MyDayExerciseActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Clamps a count for n exercises: 0 becomes 1, anything at or above n becomes n (7 gives 5
     * when n is 5), and negatives pass through.
     */
    private int calculateProgress(int number) {
        if (number == 0)
            return 1;
        else if (number >= myDayViewModel.getTrainingSession().getValue().getCoachingExerciseWrappers().size())
            return myDayViewModel.getTrainingSession().getValue().getCoachingExerciseWrappers().size();
        else
            return number;
    }

    /**
     * Returns 0 for progress 0. Progress above the session size throws IndexOutOfBoundsException
     * because the loop indexes the list directly.
     */
    private int calculateCurrentDuration(int progress) {
        int duration = 0;

        for (int i=0; i < progress; i++)
            duration += myDayViewModel.getTrainingSession().getValue().getCoachingExerciseWrappers().get(i).getDuration();

        return duration;
    }

    private void recordCutOffTime() {
        // Uses the local date-time without a zone, from the threeten backport.
        LocalDateTime now = LocalDateTime.now();
        DataRepository.setTrainingSessionCutOffTime(now);
    }
}
