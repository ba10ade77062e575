package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

/**
 * A view binding class for the view "res/layout/my_journey_workout_exercise.xml".
 * <p>
 * Instances of this class provide type-safe access to the views which have an ID specified in the
 * corresponding layout XML file.
 * <p>
 * You should not instantiate this class directly, instead use the {@link #inflate} or
 * {@link #bind} static methods.
 */
public final class MyJourneyWorkoutExerciseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView exerciseDurationTv;

  @NonNull
  public final TextView exerciseTitleTv;

  /**
   * Private, so instances come only from inflate or bind, after every child has been checked.
   */
  private MyJourneyWorkoutExerciseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView exerciseDurationTv, @NonNull TextView exerciseTitleTv) {
    this.rootView = rootView;
    this.exerciseDurationTv = exerciseDurationTv;
    this.exerciseTitleTv = exerciseTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyJourneyWorkoutExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyJourneyWorkoutExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root LayoutParams from the parent while still
    // returning the root itself.
    View root = inflater.inflate(R.layout.my_journey_workout_exercise, parent, false);
    // attachToParent true requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Both text views must exist below rootView, and the root must be a ConstraintLayout. A missing
   * view throws NullPointerException naming its id.
   */
  @NonNull
  public static MyJourneyWorkoutExerciseBinding bind(@NonNull View rootView) {
    // Look up each required child view; leave the block at the first one that is missing.
    int id;
    // id keeps the last id tried, so the message after a break names the absent view.
    missingId: {
      id = R.id.exerciseDurationTv;
      TextView exerciseDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (exerciseDurationTv == null) {
        break missingId;
      }

      id = R.id.exerciseTitleTv;
      TextView exerciseTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (exerciseTitleTv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both lookups
      // have passed.
      return new MyJourneyWorkoutExerciseBinding((ConstraintLayout) rootView, exerciseDurationTv,
          exerciseTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
