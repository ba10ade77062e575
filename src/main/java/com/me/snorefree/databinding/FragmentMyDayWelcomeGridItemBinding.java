/*
 * Wraps the inflated fragment_my_day_welcome_grid_item layout in one object that holds a typed
 * reference to its ConstraintLayout root and to every child view it needs. Both inflate overloads
 * build the view tree and then hand its root to bind; callers that already have the tree can call
 * bind directly. bind looks up each child by id and creates the object only when all of them are
 * found; otherwise it throws, naming the first missing id. The fields are final, so a binding
 * keeps pointing at the same views for as long as it is held, and getRoot returns the view a host
 * should display.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

/**
 * Instances come only from bind, so holding one means every child lookup succeeded and no field is
 * null.
 */
public final class FragmentMyDayWelcomeGridItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout linearForVideo;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final TextView myDayExerciseCategory;

  @NonNull
  public final TextView myDayExerciseRating;

  @NonNull
  public final TextView myDayExerciseTimer;

  @NonNull
  public final TextView myDayExerciseUtensil;

  @NonNull
  public final ProgressBar mySpinner;

  @NonNull
  public final ImageView welcomeMyDayExerciseCategoryImage;

  /**
   * Looked up and stored as a TextView despite the image suffix in its name; the layout must place
   * a TextView or a subclass under this id, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final TextView welcomeMyDayExerciseDifficultyRatingImage;

  @NonNull
  public final TextView welcomeMyDayExerciseTimerImage;

  @NonNull
  public final ImageView welcomeMyDayExerciseUtensilImage;

  @NonNull
  public final VideoView welcomeVideo;

  @NonNull
  public final TextView welcomeVideoTitle;

  /**
   * Private, so the only path in is bind, which passes nothing until every lookup has returned
   * non-null.
   */
  private FragmentMyDayWelcomeGridItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull LinearLayout linearForVideo,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
      @NonNull TextView myDayExerciseCategory, @NonNull TextView myDayExerciseRating,
      @NonNull TextView myDayExerciseTimer, @NonNull TextView myDayExerciseUtensil,
      @NonNull ProgressBar mySpinner, @NonNull ImageView welcomeMyDayExerciseCategoryImage,
      @NonNull TextView welcomeMyDayExerciseDifficultyRatingImage,
      @NonNull TextView welcomeMyDayExerciseTimerImage,
      @NonNull ImageView welcomeMyDayExerciseUtensilImage, @NonNull VideoView welcomeVideo,
      @NonNull TextView welcomeVideoTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.linearForVideo = linearForVideo;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.myDayExerciseCategory = myDayExerciseCategory;
    this.myDayExerciseRating = myDayExerciseRating;
    this.myDayExerciseTimer = myDayExerciseTimer;
    this.myDayExerciseUtensil = myDayExerciseUtensil;
    this.mySpinner = mySpinner;
    this.welcomeMyDayExerciseCategoryImage = welcomeMyDayExerciseCategoryImage;
    this.welcomeMyDayExerciseDifficultyRatingImage = welcomeMyDayExerciseDifficultyRatingImage;
    this.welcomeMyDayExerciseTimerImage = welcomeMyDayExerciseTimerImage;
    this.welcomeMyDayExerciseUtensilImage = welcomeMyDayExerciseUtensilImage;
    this.welcomeVideo = welcomeVideo;
    this.welcomeVideoTitle = welcomeVideoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyDayWelcomeGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into LayoutParams;
    // use the three-argument form when the view will go into a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyDayWelcomeGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that LayoutParams matching its type are built, but attach stays
    // false so that inflate returns the new root itself rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_my_day_welcome_grid_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyDayWelcomeGridItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every lookup below sets id before searching, so a break from any check leaves id naming
    // exactly the view that was not found.
    missingId: {
      id = R.id.cardView;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // returns null when nothing matches.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.linearForVideo;
      LinearLayout linearForVideo = ViewBindings.findChildViewById(rootView, id);
      if (linearForVideo == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.my_day_exercise_category;
      TextView myDayExerciseCategory = ViewBindings.findChildViewById(rootView, id);
      if (myDayExerciseCategory == null) {
        break missingId;
      }

      id = R.id.my_day_exercise_rating;
      TextView myDayExerciseRating = ViewBindings.findChildViewById(rootView, id);
      if (myDayExerciseRating == null) {
        break missingId;
      }

      id = R.id.my_day_exercise_timer;
      TextView myDayExerciseTimer = ViewBindings.findChildViewById(rootView, id);
      if (myDayExerciseTimer == null) {
        break missingId;
      }

      id = R.id.my_day_exercise_utensil;
      TextView myDayExerciseUtensil = ViewBindings.findChildViewById(rootView, id);
      if (myDayExerciseUtensil == null) {
        break missingId;
      }

      id = R.id.my_spinner;
      ProgressBar mySpinner = ViewBindings.findChildViewById(rootView, id);
      if (mySpinner == null) {
        break missingId;
      }

      id = R.id.welcome_my_day_exercise_category_image;
      ImageView welcomeMyDayExerciseCategoryImage = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMyDayExerciseCategoryImage == null) {
        break missingId;
      }

      id = R.id.welcome_my_day_exercise_difficulty_rating_image;
      TextView welcomeMyDayExerciseDifficultyRatingImage = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMyDayExerciseDifficultyRatingImage == null) {
        break missingId;
      }

      id = R.id.welcome_my_day_exercise_timer_image;
      TextView welcomeMyDayExerciseTimerImage = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMyDayExerciseTimerImage == null) {
        break missingId;
      }

      id = R.id.welcome_my_day_exercise_utensil_image;
      ImageView welcomeMyDayExerciseUtensilImage = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMyDayExerciseUtensilImage == null) {
        break missingId;
      }

      id = R.id.welcome_video;
      VideoView welcomeVideo = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideo == null) {
        break missingId;
      }

      id = R.id.welcome_video_title;
      TextView welcomeVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeVideoTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout, even
      // when all children were found.
      return new FragmentMyDayWelcomeGridItemBinding((ConstraintLayout) rootView, cardView,
          linearForVideo, linearLayout, linearLayout2, linearLayout3, linearLayout4,
          myDayExerciseCategory, myDayExerciseRating, myDayExerciseTimer, myDayExerciseUtensil,
          mySpinner, welcomeMyDayExerciseCategoryImage, welcomeMyDayExerciseDifficultyRatingImage,
          welcomeMyDayExerciseTimerImage, welcomeMyDayExerciseUtensilImage, welcomeVideo,
          welcomeVideoTitle);
    }
    // Reached only through a break; the checks run in a fixed order, so if both my_spinner and
    // welcome_video are absent, the name reported is the one for my_spinner, whose full resource
    // name ends in id/my_spinner.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's non-null return promise for every
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
