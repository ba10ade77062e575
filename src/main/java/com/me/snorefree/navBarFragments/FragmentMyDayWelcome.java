/*
 * Shows the day's scheduled workout: greeting, day and date, level text, exercise count, total
 * duration, avatar, and a grid of exercise cards built from the training session held by the
 * activity-scoped MyDayViewModel. onActivityCreated must obtain the view model before any step
 * that reads the session. It then fills seven parallel lists, one entry per exercise wrapper at
 * the same index in each, which VideoAdapter consumes. onResume rebuilds those lists only when
 * CoachingService reports that a new training is needed, but always installs a new adapter.
 * Depending on stored state, the description, personal-data or results screen may be started on
 * top of this one.
 */
package com.me.snorefree.navBarFragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.me.snorefree.ExpandableHeightGridView;
import com.me.snorefree.MyDayDescriptionActivity;
import com.me.snorefree.MyDayExerciseActivity;
import com.me.snorefree.MyDayResultsActivity;
import com.me.snorefree.R;
import com.me.snorefree.VideoAdapter;
import com.me.snorefree.analytics.AnalyticsDashboard;
import com.me.snorefree.application.SnorefreeApplication;
import com.me.snorefree.coaching.CoachingService;
import com.me.snorefree.leveling.LevelingService;
import com.me.snorefree.model.CoachingExerciseWrapper;
import com.me.snorefree.model.TrainingSession;
import com.me.snorefree.personalDataCollection.PersonalDataWelcomeActivity;
import com.me.snorefree.repository.DataRepository;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.service.UserService;
import com.me.snorefree.util.Util;
import com.me.snorefree.viewModel.MyDayViewModel;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.TextStyle;

public class FragmentMyDayWelcome extends Fragment {
    MyDayViewModel myDayViewModel;
    NestedScrollView scrollView;
    ExpandableHeightGridView gridview;

    /**
     * Parallel lists: index i in each list describes the i-th exercise wrapper of the session, so
     * they are filled in one loop in the same order.
     */
    ArrayList videoList, categoryList,titleList, descList, timerImageList, utensilImageList;
    ArrayList difficultList;
    VideoAdapter videoAdapter;

    public static final String ARG_TITLE = "arg_title";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my_day_welcome,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        demoteUserIfNecessary();
        // Must run before calculateNumberOfExercises, calculateTotalDuration and the list loop,
        // which all dereference myDayViewModel; scoping to the activity gives every fragment of
        // that activity the same instance.
        initializeViewModel();
        // check if user needs to see the description first
        showDescriptionScreensIfNecessary();

        // Any completion rate other than 0 opens the results screen: 95 takes the first branch and
        // 40 the second, both starting the same activity, while 0 stays on this screen.
        if (DataRepository.getWorkoutCompletionRate() > 90f) {
            startActivity(new Intent(getActivity(), MyDayResultsActivity.class));
        } else if (DataRepository.getWorkoutCompletionRate() != 0) {
            startActivity(new Intent(getActivity(), MyDayResultsActivity.class));

        }


        // These helpers look views up through the activity, which relies on this fragment's layout
        // already being in the activity's view hierarchy at this point.
        initNextButtonAction();

        calculateNumberOfExercises();
        calculateTotalDuration();
        populateDayAndDate();
        initPhoto();

        populateGreeting();
        populateDescription();

        // initialize views
        gridview = getActivity().findViewById(R.id.my_day_welcome_exercise_gridview);

        //initialize arrays
        videoList = new ArrayList<>();
        titleList = new ArrayList<>();
        descList= new ArrayList<>();
        categoryList = new ArrayList<>();
        difficultList = new ArrayList<>();
        timerImageList = new ArrayList<>();
        utensilImageList = new ArrayList<>();


        // Throws at once if the LiveData holds no session yet, rather than failing partway through
        // the loop.
        TrainingSession trainingSession = Objects.requireNonNull(myDayViewModel.getTrainingSession().getValue());
        for (CoachingExerciseWrapper ew : trainingSession.getCoachingExerciseWrappers()) {
            Uri video = Uri.parse("android.resource://" +
                    SnorefreeApplication.instance.getPackageName() + "/raw/" + ew.getExercise().getLoopFilename());
            videoList.add(video);
            categoryList.add(ew.getExercise().getCategory());
            difficultList.add(ew.getExercise().getUserDifficultyLevel());
            // Despite its name, this list receives each wrapper's duration value, not an image.
            timerImageList.add(ew.getDuration());
            // Likewise this list holds the prop filename string of each exercise.
            utensilImageList.add(ew.getExercise().getPropFilename());
            titleList.add(ew.getExercise().getTitle());
            descList.add(ew.getExercise().getDescription());

        }

        videoAdapter = new VideoAdapter(getContext(),  videoList, titleList, categoryList, difficultList, timerImageList,utensilImageList);
        gridview.setAdapter(videoAdapter);
        gridview.setExpanded(true);


        // Force the view to start at the top at load time
        scrollView = getActivity().findViewById(R.id.nestedScrollView);
        // Resets the scroll position so the screen opens at the header rather than partway down.
        scrollView.scrollTo(0, 0);
    }

    private void initPhoto() {
        ImageView imageViewAvatar = getActivity().findViewById(R.id.my_day_welcome_avatar);
        // Loads the avatar only when the URL is non-null and non-empty; otherwise the image view
        // keeps whatever the layout sets.
        if ((UserService.getUser().getProfilePhotoURL() != null)  &&  (!UserService.getUser().getProfilePhotoURL().isEmpty())) {
            // Glide.with(this) ties the load to this fragment's lifecycle, so the request is
            // cancelled when the fragment is destroyed.
            Glide.with(this)
                    .load(Uri.parse(UserService.getUser().getProfilePhotoURL()))
                    .into(imageViewAvatar);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the adapter's items before dropping it and detaching it from the grid.
        videoAdapter.clearItems();
        videoAdapter=null;
        gridview.setAdapter(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        checkIfShouldLevelUp();

        // If user didn't need to see description screens then log screen result
        if (!showDescriptionScreensIfNecessary() && getActivity() != null) {
            AnalyticsDashboard.screenDashboard(getActivity());
        }

        // When false, the lists from the previous build are kept and only wrapped in a fresh
        // adapter below.
        boolean fillArrays= CoachingService.isNewTrainingNeeded();
        if (fillArrays){

            videoList = new ArrayList<>();
            titleList = new ArrayList<>();
            descList= new ArrayList<>();
            categoryList = new ArrayList<>();
            difficultList = new ArrayList<>();
            timerImageList = new ArrayList<>();
            utensilImageList = new ArrayList<>();


            TrainingSession trainingSession = Objects.requireNonNull(myDayViewModel.getTrainingSession().getValue());
            for (CoachingExerciseWrapper ew : trainingSession.getCoachingExerciseWrappers()) {
                Uri video = Uri.parse("android.resource://" +
                        SnorefreeApplication.instance.getPackageName() + "/raw/" + ew.getExercise().getLoopFilename());
                videoList.add(video);
                categoryList.add(ew.getExercise().getCategory());
                difficultList.add(ew.getExercise().getUserDifficultyLevel());
                timerImageList.add(ew.getDuration());

                utensilImageList.add(ew.getExercise().getPropFilename());
                titleList.add(ew.getExercise().getTitle());
                descList.add(ew.getExercise().getDescription());



            }
        }

        // A new adapter is created on every resume, whether or not the lists were rebuilt.
        videoAdapter = new VideoAdapter(getContext(),  videoList, titleList, categoryList, difficultList, timerImageList,utensilImageList);

        gridview.setAdapter(videoAdapter);
        gridview.setExpanded(true);

        if (fillArrays){
            // Posted to the view's queue so the scroll runs after the layout triggered by the new
            // grid content instead of before it.
            scrollView.post(() -> scrollView.scrollTo(0, 0));

        }



        /*
         * checks if currently satisfy conditions requesting a review in app rating
         */
        SnorefreeApplication.instance.getReviewService().onCheck(getActivity());
    }

    // Move up to a new level if user qualifies
    private void checkIfShouldLevelUp() {
        LevelingService.checkIfIsReadyToLevelUp(getActivity());
    }

    /*
    Check if user needs to see description of what My Day schedule is all about
     */
    private boolean showDescriptionScreensIfNecessary() {
        // Show instructions for user if they haven't seen yet
        if (!StorageService.getHasSeenMyDayDescription()) {
            // The description screen takes priority, and at most one screen is started per call;
            // returning true tells onResume to skip the analytics log.
            startActivity(new Intent(getActivity(), MyDayDescriptionActivity.class));
            return true;
        } else if (!StorageService.hasBirthDate() && UserService.isLoggedIn() && UserService.getLevel() > 0) {
            // Show user screen to enter birth date for first time
            startActivity(new Intent(getActivity(), PersonalDataWelcomeActivity.class));
            // Only reached when the description was already seen, the user is logged in, has a
            // level above 0 and no stored birth date.
            return true;
        }
        return false;
    }

    private void populateDescription() {
        TextView description = getActivity().findViewById(R.id.my_day_welcome_description);

        // Levels outside 0 to 4 match no case, so the description keeps the text set in the
        // layout.
        switch(UserService.getLevel()) {
            case 0:
                description.setText(getActivity().getString(R.string.level_0_start));
                break;
            case 1:
                description.setText(getActivity().getString(R.string.level_1_start));
                break;
            case 2:
                description.setText(getActivity().getString(R.string.level_2_start));
                break;
            case 3:
                description.setText(getActivity().getString(R.string.level_3_start));
                break;
            case 4:
                description.setText(getActivity().getString(R.string.level_4_start));
                break;
        }
    }

    private void populateGreeting() {
        TextView greeting = getActivity().findViewById(R.id.my_day_welcome_greeting);
        greeting.setText(Util.getGreetingByTimeOfDay(getResources()));
    }

    private void populateDayAndDate() {
        // Make the day of week lower case
        String day = LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.getDefault()).toLowerCase();
        // initialize day of week with uppercase first  letter
        day = day.substring(0, 1).toUpperCase() + day.substring(1);
        TextView dayTextView = getActivity().findViewById(R.id.my_day_welcome_day);
        dayTextView.setText(day);

        // Day, month and year are joined without zero padding, so day 5 of month 3 shows as 5/3/
        // followed by the year.
        String date = LocalDate.now().getDayOfMonth()+ "/" +LocalDate.now().getMonthValue()+ "/" +LocalDate.now().getYear();
        TextView dateTextView = getActivity().findViewById(R.id.my_day_welcome_date);
        dateTextView.setText(date);
    }

    private void calculateNumberOfExercises() {
        TextView numberOfExercises = getActivity().findViewById(R.id.my_day_welcome_exercise_number);
        // Exactly one exercise uses the singular string; any other count, including 0, is
        // formatted into the plural string.
        if (myDayViewModel.getTrainingSession().getValue().getCoachingExerciseWrappers().size() == 1) {
            numberOfExercises.setText(R.string.summary_one_exercise);
        } else {
            numberOfExercises.setText(getString(R.string.summary_many_exercises,
                    myDayViewModel.getTrainingSession().getValue().getCoachingExerciseWrappers().size()));
        }
    }

    private void calculateTotalDuration() {
        TrainingSession trainingSession = Objects.requireNonNull(myDayViewModel.getTrainingSession().getValue());
        int totalDuration = 0;
        for (CoachingExerciseWrapper ew : trainingSession.getCoachingExerciseWrappers()) {
            // Sums every exercise duration, e.g. 60, 90 and 120 give 270, which
            // Util.transformDurationToString then formats before the total-time label is appended.
            totalDuration += ew.getDuration();
        }
        TextView duration = getActivity().findViewById(R.id.my_day_welcome_exercise_duration);
        duration.setText(Util.transformDurationToString(totalDuration) + " " + getResources().getString(R.string.summary_total_time));
    }

    private void initializeViewModel() {
        myDayViewModel = ViewModelProviders.of(getActivity()).get(MyDayViewModel.class);
    }

    private void initNextButtonAction() {
        Button next = getActivity().findViewById(R.id.my_day_welcome_next_button);
        next.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Record when they started their scheduled workout
                        recordCutOffTime();

                        // start the scheduled workout at the first exercise
                        DataRepository.resetCurrentExerciseIndex();
                        DataRepository.goToNextExercise();

                        Intent intent = new Intent(getActivity(), MyDayExerciseActivity.class);
                        startActivity(intent);
                    }
                }
        );
    }

    /*
    If cut off time hasn't been set already, then set it to now
     */
    private void recordCutOffTime() {
        // Only the first press sets the time; later presses keep the stored value as long as it is
        // non-null.
        if (DataRepository.getTrainingSessionCutOffTime() == null) {
            DataRepository.setTrainingSessionCutOffTime(LocalDateTime.now());
        }
    }

    private void demoteUserIfNecessary() {
    }





}
