/*
 * Fragment form of the workout results screen, with the same percentage text, pie, continue
 * button, end button and tester-only simulate button as the activity form. onCreateView only
 * inflates the layout. onActivityCreated wires the views, mostly by looking them up through the
 * host activity. The pie and the text both use the day's completion rate. End and
 * simulate-next-day open BottomNavBarActivity with the extras fragmentPos 3 and
 * tag_fragment_my_journey instead of the reward screen. Unlike the activity, it never hides the
 * continue button. onResume logs a completion event with the session's exercise uids.
 */
package com.me.snorefree;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.me.snorefree.analytics.AnalyticsExercise;
import com.me.snorefree.components.PieDrawable;
import com.me.snorefree.model.CoachingExerciseWrapper;
import com.me.snorefree.repository.DataRepository;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.service.UserService;
import com.me.snorefree.util.IapUtils;

import java.util.ArrayList;
import java.util.List;

public class MyDayResultsFragment extends Fragment {

    CoachingExerciseWrapper coachingExerciseWrapper;
    Button nextButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_day_results, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Needs both a session value and an attached host activity, since the activity is the
        // context passed to the analytics call.
        if(DataRepository.getTrainingSession().getValue() != null && getActivity() != null) {
            List<String> exerciseIds = new ArrayList<>();
            for (CoachingExerciseWrapper w : DataRepository.getTrainingSession().getValue().getCoachingExerciseWrappers()) {
                exerciseIds.add(w.getExercise().getUid());
            }
            AnalyticsExercise.screenWorkoutCompletion(getActivity(), exerciseIds, DataRepository.getWorkoutCompletionRate(), DataRepository.isExtraMile());
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs once the host activity exists and this fragment's view is in place, so the
        // activity-level findViewById calls below can find the fragment's views.
        initializeCompletionRateText();
        initializeContinueButton();
        initializeEndButton();

        //only for testers
        if (IapUtils.isTestUser(FirebaseAuth.getInstance().getCurrentUser().getEmail())) {
            initializeSimulateNextDayButton();
        }

        PieDrawable pieDrawable = new PieDrawable();
        pieDrawable.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.pie_drawable_stroke_width_large));
        // The day's rate is turned into a 0–1 fraction, e.g. 45 becomes 0.45; no extra-mile case
        // is handled here.
        pieDrawable.setProgress(DataRepository.getWorkoutCompletionRate() / 100f);
        // The pie is found through the fragment's own view, while the other views are found
        // through the activity.
        ImageView pie = getView().findViewById(R.id.progress_pie_iV);
        pie.setImageDrawable(pieDrawable);
        pie.setColorFilter(getResources().getColor(R.color.piechartBlue));
    }

    private void initializeCompletionRateText() {
        TextView completionRateTextView = getActivity().findViewById(R.id.my_day_rating_completion_rate);
        // The int cast truncates, e.g. 99.6 shows as "99%".
        String s = String.valueOf((int) DataRepository.getWorkoutCompletionRate() + "%");
        completionRateTextView.setText(s);
    }

    private void initializeContinueButton() {
        //find the next button then by action change next index
        nextButton = getActivity().findViewById(R.id.my_day_results_continue_training_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is reset before the advance, so the step is taken from the reset
                // position rather than the current one.
                DataRepository.resetCurrentExerciseIndex();
                DataRepository.goToNextExercise();

                Intent myDayExerciseActivity = new Intent(getActivity(), MyDayExerciseActivity.class);
                startActivity(myDayExerciseActivity);
            }
        });
    }

    private void initializeEndButton() {
        Button endButton = getActivity().findViewById(R.id.my_day_results_end_training_button);
        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the workout by opening the bottom-navigation screen with position 3 and the
                // my-journey tag as extras, without logging an end event.
                Intent bottomNavBarActivity = new Intent(getActivity(), BottomNavBarActivity.class);
                bottomNavBarActivity.putExtra("fragmentPos", 3);
                bottomNavBarActivity.putExtra("fragmentTag", "tag_fragment_my_journey");
                startActivity(bottomNavBarActivity);
            }
        });
    }

    private void initializeSimulateNextDayButton() {
        // Shown only when the current day is already completed; the click ages stored data and the
        // level start date by one day, then opens the same bottom-navigation screen as the end
        // button.
        if (StorageService.hasCompletedCurrentDay()) {
            Button simulateDayButton = getActivity().findViewById(R.id.my_day_results_simulate_next_day_button);
            simulateDayButton.setVisibility(View.VISIBLE);
            simulateDayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StorageService.ageAllOneDay();
                    UserService.ageLevelStartDate();

                    Intent bottomNavBarActivity = new Intent(getActivity(), BottomNavBarActivity.class);
                    bottomNavBarActivity.putExtra("fragmentPos", 3);
                    bottomNavBarActivity.putExtra("fragmentTag", "tag_fragment_my_journey");
                    startActivity(bottomNavBarActivity);
                }
            });
        }
    }

}
