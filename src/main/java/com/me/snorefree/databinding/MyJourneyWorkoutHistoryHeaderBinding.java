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
 * A view binding class for the view "res/layout/my_journey_workout_history_header.xml".
 * <p>
 * Instances of this class provide type-safe access to the views which have an ID specified in the
 * corresponding layout XML file.
 * <p>
 * You should not instantiate this class directly, instead use the {@link #inflate} or
 * {@link #bind} static methods.
 */
public final class MyJourneyWorkoutHistoryHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView workoutCompletionIconIv;

  @NonNull
  public final TextView workoutDateTv;

  @NonNull
  public final TextView workoutTotalDurationTv;

  /**
   * Private, so a binding always holds three non-null children found by bind.
   */
  private MyJourneyWorkoutHistoryHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView workoutCompletionIconIv, @NonNull TextView workoutDateTv,
      @NonNull TextView workoutTotalDurationTv) {
    this.rootView = rootView;
    this.workoutCompletionIconIv = workoutCompletionIconIv;
    this.workoutDateTv = workoutDateTv;
    this.workoutTotalDurationTv = workoutTotalDurationTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyJourneyWorkoutHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyJourneyWorkoutHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams for the root. Attaching is done separately, so the
    // root, not the parent, is bound.
    View root = inflater.inflate(R.layout.my_journey_workout_history_header, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The icon and both text views must exist below rootView, checked in this order. The first
   * missing one is the one reported.
   */
  @NonNull
  public static MyJourneyWorkoutHistoryHeaderBinding bind(@NonNull View rootView) {
    // Look up each required child view; leave the block at the first one that is missing.
    int id;
    // id is updated before each lookup, so after a break it still holds the id that failed.
    missingId: {
      id = R.id.workoutCompletionIconIv;
      ImageView workoutCompletionIconIv = ViewBindings.findChildViewById(rootView, id);
      if (workoutCompletionIconIv == null) {
        break missingId;
      }

      id = R.id.workoutDateTv;
      TextView workoutDateTv = ViewBindings.findChildViewById(rootView, id);
      if (workoutDateTv == null) {
        break missingId;
      }

      id = R.id.workoutTotalDurationTv;
      TextView workoutTotalDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (workoutTotalDurationTv == null) {
        break missingId;
      }

      // Reached only when all three views exist. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new MyJourneyWorkoutHistoryHeaderBinding((ConstraintLayout) rootView,
          workoutCompletionIconIv, workoutDateTv, workoutTotalDurationTv);
    }
    // getResourceName throws Resources.NotFoundException if id does not belong to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
