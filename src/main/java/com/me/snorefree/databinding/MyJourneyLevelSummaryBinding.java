/*
 * Wraps the inflated level-summary layout so callers reach its root ConstraintLayout, one
 * ImageView and fifteen TextViews through typed final fields instead of repeated view lookups.
 * Both inflate overloads end in the three-argument one, which inflates the layout resource
 * detached and hands the root to bind. bind finds every child by resource ID and only then calls
 * the private constructor, so a finished binding never holds a null view. A missing child stops
 * binding with a NullPointerException that names the first absent ID in lookup order. The root
 * must be a ConstraintLayout, because bind casts it for two of the fields.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

/**
 * A view binding class for the view "res/layout/my_journey_level_summary.xml".
 * <p>
 * Instances of this class provide type-safe access to the views which have an ID specified in the
 * corresponding layout XML file.
 * <p>
 * You should not instantiate this class directly, instead use the {@link #inflate} or
 * {@link #bind} static methods.
 */
public final class MyJourneyLevelSummaryBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as levelSummaryRootCl, since bind passes the one
   * cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView completedExercisesNumberTv;

  @NonNull
  public final TextView completedExercisesTv;

  @NonNull
  public final ImageView currentLevelSummaryIconIv;

  @NonNull
  public final TextView currentLevelSummaryTitleTv;

  @NonNull
  public final TextView difficultyAverageNumberTv;

  @NonNull
  public final TextView difficultyAverageTv;

  @NonNull
  public final TextView exercisesPerDayNumberTv;

  @NonNull
  public final TextView exercisesPerDayTv;

  /**
   * Not a separate child: bind fills it with the root view itself, so layout changes made through
   * it affect the whole summary.
   */
  @NonNull
  public final ConstraintLayout levelSummaryRootCl;

  @NonNull
  public final TextView totalTimeNumberTv;

  @NonNull
  public final TextView totalTimeTv;

  @NonNull
  public final TextView trainingDaysTotalTv;

  @NonNull
  public final TextView trainingDaysTv;

  @NonNull
  public final TextView trainingSuccessNumberTv;

  @NonNull
  public final TextView trainingSuccessTv;

  @NonNull
  public final TextView trainingTimePerDayNumberTv;

  @NonNull
  public final TextView trainingTimePerDayTv;

  /**
   * Reached only from bind, after every lookup has returned non-null, which is what makes the
   * NonNull markings on the public fields hold.
   */
  private MyJourneyLevelSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView completedExercisesNumberTv, @NonNull TextView completedExercisesTv,
      @NonNull ImageView currentLevelSummaryIconIv, @NonNull TextView currentLevelSummaryTitleTv,
      @NonNull TextView difficultyAverageNumberTv, @NonNull TextView difficultyAverageTv,
      @NonNull TextView exercisesPerDayNumberTv, @NonNull TextView exercisesPerDayTv,
      @NonNull ConstraintLayout levelSummaryRootCl, @NonNull TextView totalTimeNumberTv,
      @NonNull TextView totalTimeTv, @NonNull TextView trainingDaysTotalTv,
      @NonNull TextView trainingDaysTv, @NonNull TextView trainingSuccessNumberTv,
      @NonNull TextView trainingSuccessTv, @NonNull TextView trainingTimePerDayNumberTv,
      @NonNull TextView trainingTimePerDayTv) {
    this.rootView = rootView;
    this.completedExercisesNumberTv = completedExercisesNumberTv;
    this.completedExercisesTv = completedExercisesTv;
    this.currentLevelSummaryIconIv = currentLevelSummaryIconIv;
    this.currentLevelSummaryTitleTv = currentLevelSummaryTitleTv;
    this.difficultyAverageNumberTv = difficultyAverageNumberTv;
    this.difficultyAverageTv = difficultyAverageTv;
    this.exercisesPerDayNumberTv = exercisesPerDayNumberTv;
    this.exercisesPerDayTv = exercisesPerDayTv;
    this.levelSummaryRootCl = levelSummaryRootCl;
    this.totalTimeNumberTv = totalTimeNumberTv;
    this.totalTimeTv = totalTimeTv;
    this.trainingDaysTotalTv = trainingDaysTotalTv;
    this.trainingDaysTv = trainingDaysTv;
    this.trainingSuccessNumberTv = trainingSuccessNumberTv;
    this.trainingSuccessTv = trainingSuccessTv;
    this.trainingTimePerDayNumberTv = trainingTimePerDayNumberTv;
    this.trainingTimePerDayTv = trainingTimePerDayTv;
  }

  /**
   * Satisfies ViewBinding with the narrower ConstraintLayout type, so callers need no cast to use
   * constraint-specific APIs on the root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the result is detached and its layout params are not resolved against any
   * container.
   */
  @NonNull
  public static MyJourneyLevelSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyJourneyLevelSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build layout params; attaching is always left to the
    // step below so that the inflater returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.my_journey_level_summary, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyJourneyLevelSummaryBinding bind(@NonNull View rootView) {
    // Look up each required child view; leave the block at the first one that is missing.
    int id;
    // Each lookup first stores its ID in id, so when a check breaks out of this block, id still
    // names the view that was not found.
    missingId: {
      id = R.id.completedExercisesNumberTv;
      // findChildViewById searches below rootView; a view with this ID placed elsewhere in the
      // window is not found.
      TextView completedExercisesNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (completedExercisesNumberTv == null) {
        break missingId;
      }

      id = R.id.completedExercisesTv;
      TextView completedExercisesTv = ViewBindings.findChildViewById(rootView, id);
      if (completedExercisesTv == null) {
        break missingId;
      }

      id = R.id.currentLevelSummaryIconIv;
      ImageView currentLevelSummaryIconIv = ViewBindings.findChildViewById(rootView, id);
      if (currentLevelSummaryIconIv == null) {
        break missingId;
      }

      id = R.id.currentLevelSummaryTitleTv;
      TextView currentLevelSummaryTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (currentLevelSummaryTitleTv == null) {
        break missingId;
      }

      id = R.id.difficultyAverageNumberTv;
      TextView difficultyAverageNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (difficultyAverageNumberTv == null) {
        break missingId;
      }

      id = R.id.difficultyAverageTv;
      TextView difficultyAverageTv = ViewBindings.findChildViewById(rootView, id);
      if (difficultyAverageTv == null) {
        break missingId;
      }

      id = R.id.exercisesPerDayNumberTv;
      TextView exercisesPerDayNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (exercisesPerDayNumberTv == null) {
        break missingId;
      }

      id = R.id.exercisesPerDayTv;
      TextView exercisesPerDayTv = ViewBindings.findChildViewById(rootView, id);
      if (exercisesPerDayTv == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly, which throws ClassCastException if the layout's
      // root is some other view type.
      ConstraintLayout levelSummaryRootCl = (ConstraintLayout) rootView;

      id = R.id.totalTimeNumberTv;
      TextView totalTimeNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeNumberTv == null) {
        break missingId;
      }

      id = R.id.totalTimeTv;
      TextView totalTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeTv == null) {
        break missingId;
      }

      id = R.id.trainingDaysTotalTv;
      TextView trainingDaysTotalTv = ViewBindings.findChildViewById(rootView, id);
      if (trainingDaysTotalTv == null) {
        break missingId;
      }

      id = R.id.trainingDaysTv;
      TextView trainingDaysTv = ViewBindings.findChildViewById(rootView, id);
      if (trainingDaysTv == null) {
        break missingId;
      }

      id = R.id.trainingSuccessNumberTv;
      TextView trainingSuccessNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (trainingSuccessNumberTv == null) {
        break missingId;
      }

      id = R.id.trainingSuccessTv;
      TextView trainingSuccessTv = ViewBindings.findChildViewById(rootView, id);
      if (trainingSuccessTv == null) {
        break missingId;
      }

      id = R.id.trainingTimePerDayNumberTv;
      TextView trainingTimePerDayNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (trainingTimePerDayNumberTv == null) {
        break missingId;
      }

      id = R.id.trainingTimePerDayTv;
      TextView trainingTimePerDayTv = ViewBindings.findChildViewById(rootView, id);
      if (trainingTimePerDayTv == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the argument order must match the
      // constructor's parameter order, since several neighbouring parameters share the TextView
      // type and a swap would still compile.
      return new MyJourneyLevelSummaryBinding((ConstraintLayout) rootView,
          completedExercisesNumberTv, completedExercisesTv, currentLevelSummaryIconIv,
          currentLevelSummaryTitleTv, difficultyAverageNumberTv, difficultyAverageTv,
          exercisesPerDayNumberTv, exercisesPerDayTv, levelSummaryRootCl, totalTimeNumberTv,
          totalTimeTv, trainingDaysTotalTv, trainingDaysTv, trainingSuccessNumberTv,
          trainingSuccessTv, trainingTimePerDayNumberTv, trainingTimePerDayTv);
    }
    // Example: if completedExercisesNumberTv is found but completedExercisesTv is not, id holds
    // R.id.completedExercisesTv and getResourceName yields its full package:type/name string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID is reported, even when several views are absent, because the block
    // exits at the first failed check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
