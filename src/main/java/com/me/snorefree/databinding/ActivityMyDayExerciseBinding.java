/*
 * Wraps the views of the activity_my_day_exercise layout in one object, so callers get typed,
 * non-null references instead of looking up each view by id. A caller either calls inflate, which
 * builds the view tree from the layout resource and hands it to bind, or calls bind directly on a
 * tree it already has. bind looks up all twenty-six child views in a fixed order. It then either
 * constructs the binding from them or throws, naming the first id it could not find. The object
 * holds only final references, so it reflects the tree exactly as it was when bind ran.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;
import com.me.snorefree.components.InvertingCloseButton;

/**
 * Instances come only from bind, because the constructor is private; each public field is set once
 * and points to a view inside the tree that getRoot returns.
 */
public final class ActivityMyDayExerciseBinding implements ViewBinding {
  /**
   * Top of the inflated tree; it is private, so callers reach it through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's InvertingCloseButton, so bind fails with a ClassCastException if the view
   * under close_button is of an unrelated class.
   */
  @NonNull
  public final InvertingCloseButton closeButton;

  /**
   * The four LinearLayout references keep their layout ids as field names; bind checks each one,
   * so the layout must still contain all four ids even if no caller reads these fields.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout myDayExerciseButtonsLayout;

  @NonNull
  public final TextView myDayExerciseCategory;

  @NonNull
  public final ImageView myDayExerciseCategoryImage;

  @NonNull
  public final ImageView myDayExerciseClickImage;

  @NonNull
  public final LinearLayout myDayExerciseContentLayout;

  @NonNull
  public final TextView myDayExerciseDescription;

  /**
   * Declared as a TextView, so whatever the layout places under this id must be a TextView or a
   * subclass of it for bind to succeed.
   */
  @NonNull
  public final TextView myDayExerciseDifficultyRatingImage;

  @NonNull
  public final Button myDayExercisePauseTimer;

  @NonNull
  public final Button myDayExerciseRateButton;

  @NonNull
  public final TextView myDayExerciseRating;

  @NonNull
  public final TextView myDayExerciseSkip;

  @NonNull
  public final Button myDayExerciseStartTimer;

  @NonNull
  public final TextView myDayExerciseTimer;

  /**
   * Also a TextView rather than an ImageView; the same type requirement as the difficulty field
   * applies.
   */
  @NonNull
  public final TextView myDayExerciseTimerImage;

  @NonNull
  public final TextView myDayExerciseTitle;

  @NonNull
  public final TextView myDayExerciseUtensil;

  @NonNull
  public final ImageView myDayExerciseUtensilImage;

  @NonNull
  public final VideoView myDayExerciseVideo;

  /**
   * Typed as plain View, so any view class under scroll_offset_dummy_view satisfies bind as long
   * as the id exists.
   */
  @NonNull
  public final View scrollOffsetDummyView;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final ProgressBar timerProgressBar;

  private ActivityMyDayExerciseBinding(@NonNull ConstraintLayout rootView,
      @NonNull InvertingCloseButton closeButton, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout myDayExerciseButtonsLayout,
      @NonNull TextView myDayExerciseCategory, @NonNull ImageView myDayExerciseCategoryImage,
      @NonNull ImageView myDayExerciseClickImage, @NonNull LinearLayout myDayExerciseContentLayout,
      @NonNull TextView myDayExerciseDescription,
      @NonNull TextView myDayExerciseDifficultyRatingImage,
      @NonNull Button myDayExercisePauseTimer, @NonNull Button myDayExerciseRateButton,
      @NonNull TextView myDayExerciseRating, @NonNull TextView myDayExerciseSkip,
      @NonNull Button myDayExerciseStartTimer, @NonNull TextView myDayExerciseTimer,
      @NonNull TextView myDayExerciseTimerImage, @NonNull TextView myDayExerciseTitle,
      @NonNull TextView myDayExerciseUtensil, @NonNull ImageView myDayExerciseUtensilImage,
      @NonNull VideoView myDayExerciseVideo, @NonNull View scrollOffsetDummyView,
      @NonNull ScrollView scrollview, @NonNull ProgressBar timerProgressBar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.myDayExerciseButtonsLayout = myDayExerciseButtonsLayout;
    this.myDayExerciseCategory = myDayExerciseCategory;
    this.myDayExerciseCategoryImage = myDayExerciseCategoryImage;
    this.myDayExerciseClickImage = myDayExerciseClickImage;
    this.myDayExerciseContentLayout = myDayExerciseContentLayout;
    this.myDayExerciseDescription = myDayExerciseDescription;
    this.myDayExerciseDifficultyRatingImage = myDayExerciseDifficultyRatingImage;
    this.myDayExercisePauseTimer = myDayExercisePauseTimer;
    this.myDayExerciseRateButton = myDayExerciseRateButton;
    this.myDayExerciseRating = myDayExerciseRating;
    this.myDayExerciseSkip = myDayExerciseSkip;
    this.myDayExerciseStartTimer = myDayExerciseStartTimer;
    this.myDayExerciseTimer = myDayExerciseTimer;
    this.myDayExerciseTimerImage = myDayExerciseTimerImage;
    this.myDayExerciseTitle = myDayExerciseTitle;
    this.myDayExerciseUtensil = myDayExerciseUtensil;
    this.myDayExerciseUtensilImage = myDayExerciseUtensilImage;
    this.myDayExerciseVideo = myDayExerciseVideo;
    this.scrollOffsetDummyView = scrollOffsetDummyView;
    this.scrollview = scrollview;
    this.timerProgressBar = timerProgressBar;
  }

  /**
   * Returns the same ConstraintLayout that bind received; this is the view to pass to
   * setContentView or to add to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters are not resolved against any
   * container and nothing is attached; the caller decides where getRoot goes.
   */
  @NonNull
  public static ActivityMyDayExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build layout parameters suited to it, while attaching stays
   * under this method's control; when attachToParent is true, parent must be non-null because
   * addView is called on it.
   */
  @NonNull
  public static ActivityMyDayExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is required here: with true, LayoutInflater returns the parent instead of the inflated
    // root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_my_day_exercise, parent, false);
    if (attachToParent) {
      // Attaches only after inflation finishes, appending the root as the parent's last child.
      parent.addView(root);
    }
    // bind throws if the inflated layout lacks any required id, so inflate can fail in the same
    // way.
    return bind(root);
  }

  /**
   * Looks up each required view with ViewBindings.findChildViewById, which searches the root's
   * descendants, not the root itself, and returns null when no match exists. rootView must itself
   * be a ConstraintLayout; otherwise the cast throws a ClassCastException after all lookups
   * succeed.
   */
  @NonNull
  public static ActivityMyDayExerciseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this labeled block early means a lookup returned null; id still holds the failed id,
    // which the code after the block reports, so only the first missing view is ever named.
    missingId: {
      id = R.id.close_button;
      InvertingCloseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // If close_button is found but linearLayout is not, the break leaves id equal to
      // R.id.linearLayout, so the message names that id and none of the later lookups run.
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

      id = R.id.my_day_exercise_buttons_layout;
      LinearLayout myDayExerciseButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (myDayExerciseButtonsLayout == null) {
        break missingId;
      }

      id = R.id.my_day_exercise_category;
      TextView myDayExerciseCategory = ViewBindings.findChildViewById(rootView, id);
      if (myDayExerciseCategory == null) {
        break missingId;
      }

      id = R.id.my_day_exercise_category_image;
      ImageView myDayExerciseCategoryImage = ViewBindings.findChildViewById(rootView, id);
      if (myDayExerciseCategoryImage == null) {
        break missingId;
      }

      id = R.id.my_day_exercise_click_image;
      ImageView myDayExerciseClickImage = ViewBindings.findChildViewById(rootView, id);
      if (myDayExerciseClickImage == null) {
        break missingId;
      }

      id = R.id.my_day_exercise_content_layout;
      LinearLayout myDayExerciseContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (myDayExerciseContentLayout == null) {
        break missingId;
      }

      id = R.id.my_day_exercise_description;
      TextView myDayExerciseDescription = ViewBindings.findChildViewById(rootView, id);
      if (myDayExerciseDescription == null) {
        break missingId;
      }

      id = R.id.my_day_exercise_difficulty_rating_image;
      // Assigning the generic lookup result to a TextView variable casts it, so a view of a
      // non-TextView class under this id throws a ClassCastException here rather than producing
      // null.
      TextView myDayExerciseDifficultyRatingImage = ViewBindings.findChildViewById(rootView, id);
      if (myDayExerciseDifficultyRatingImage == null) {
        break missingId;
      }

      id = R.id.my_day_exercise_pause_timer;
      Button myDayExercisePauseTimer = ViewBindings.findChildViewById(rootView, id);
      if (myDayExercisePauseTimer == null) {
        break missingId;
      }

      id = R.id.my_day_exercise_rate_button;
      Button myDayExerciseRateButton = ViewBindings.findChildViewById(rootView, id);
      if (myDayExerciseRateButton == null) {
        break missingId;
      }

      id = R.id.my_day_exercise_rating;
      TextView myDayExerciseRating = ViewBindings.findChildViewById(rootView, id);
      if (myDayExerciseRating == null) {
        break missingId;
      }

      id = R.id.my_day_exercise_skip;
      TextView myDayExerciseSkip = ViewBindings.findChildViewById(rootView, id);
      if (myDayExerciseSkip == null) {
        break missingId;
      }

      id = R.id.my_day_exercise_start_timer;
      Button myDayExerciseStartTimer = ViewBindings.findChildViewById(rootView, id);
      if (myDayExerciseStartTimer == null) {
        break missingId;
      }

      id = R.id.my_day_exercise_timer;
      TextView myDayExerciseTimer = ViewBindings.findChildViewById(rootView, id);
      if (myDayExerciseTimer == null) {
        break missingId;
      }

      id = R.id.my_day_exercise_timer_image;
      TextView myDayExerciseTimerImage = ViewBindings.findChildViewById(rootView, id);
      if (myDayExerciseTimerImage == null) {
        break missingId;
      }

      id = R.id.my_day_exercise_title;
      TextView myDayExerciseTitle = ViewBindings.findChildViewById(rootView, id);
      if (myDayExerciseTitle == null) {
        break missingId;
      }

      id = R.id.my_day_exercise_utensil;
      TextView myDayExerciseUtensil = ViewBindings.findChildViewById(rootView, id);
      if (myDayExerciseUtensil == null) {
        break missingId;
      }

      id = R.id.my_day_exercise_utensil_image;
      ImageView myDayExerciseUtensilImage = ViewBindings.findChildViewById(rootView, id);
      if (myDayExerciseUtensilImage == null) {
        break missingId;
      }

      id = R.id.my_day_exercise_video;
      VideoView myDayExerciseVideo = ViewBindings.findChildViewById(rootView, id);
      if (myDayExerciseVideo == null) {
        break missingId;
      }

      id = R.id.scroll_offset_dummy_view;
      View scrollOffsetDummyView = ViewBindings.findChildViewById(rootView, id);
      if (scrollOffsetDummyView == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.timer_progress_bar;
      ProgressBar timerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (timerProgressBar == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups returned non-null; the cast is what requires the
      // layout's root element to be a ConstraintLayout.
      return new ActivityMyDayExerciseBinding((ConstraintLayout) rootView, closeButton, linearLayout,
          linearLayout2, linearLayout3, linearLayout4, myDayExerciseButtonsLayout,
          myDayExerciseCategory, myDayExerciseCategoryImage, myDayExerciseClickImage,
          myDayExerciseContentLayout, myDayExerciseDescription, myDayExerciseDifficultyRatingImage,
          myDayExercisePauseTimer, myDayExerciseRateButton, myDayExerciseRating, myDayExerciseSkip,
          myDayExerciseStartTimer, myDayExerciseTimer, myDayExerciseTimerImage, myDayExerciseTitle,
          myDayExerciseUtensil, myDayExerciseUtensilImage, myDayExerciseVideo,
          scrollOffsetDummyView, scrollview, timerProgressBar);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry, so
    // the message reads like "Missing required view with ID: com.me.snorefree:id/scrollview".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
