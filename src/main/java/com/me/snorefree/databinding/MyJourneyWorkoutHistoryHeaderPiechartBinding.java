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
 * A view binding class for the view "res/layout/my_journey_workout_history_header_piechart.xml".
 * <p>
 * Instances of this class provide type-safe access to the views which have an ID specified in the
 * corresponding layout XML file.
 * <p>
 * You should not instantiate this class directly, instead use the {@link #inflate} or
 * {@link #bind} static methods.
 */
public final class MyJourneyWorkoutHistoryHeaderPiechartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView progressPieIV;

  @NonNull
  public final TextView workoutDateTv;

  @NonNull
  public final TextView workoutTotalDurationTv;

  /**
   * Private, so every instance comes from bind with all three children present.
   */
  private MyJourneyWorkoutHistoryHeaderPiechartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView progressPieIV, @NonNull TextView workoutDateTv,
      @NonNull TextView workoutTotalDurationTv) {
    this.rootView = rootView;
    this.progressPieIV = progressPieIV;
    this.workoutDateTv = workoutDateTv;
    this.workoutTotalDurationTv = workoutTotalDurationTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyJourneyWorkoutHistoryHeaderPiechartBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyJourneyWorkoutHistoryHeaderPiechartBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. Attaching below keeps the inflated root as the view
    // that gets bound.
    View root = inflater.inflate(R.layout.my_journey_workout_history_header_piechart, parent, false);
    // attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The icon and both text views must be found below rootView. The first one missing, in this
   * order, is reported.
   */
  @NonNull
  public static MyJourneyWorkoutHistoryHeaderPiechartBinding bind(@NonNull View rootView) {
    // Look up each required child view; leave the block at the first one that is missing.
    int id;
    // id always holds the id just tried, so the message after a break names the missing view.
    missingId: {
      // The id is written progress_pie_iV while the field is progressPieIV. Renaming the id in the
      // layout changes the field name.
      id = R.id.progress_pie_iV;
      ImageView progressPieIV = ViewBindings.findChildViewById(rootView, id);
      if (progressPieIV == null) {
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

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new MyJourneyWorkoutHistoryHeaderPiechartBinding((ConstraintLayout) rootView,
          progressPieIV, workoutDateTv, workoutTotalDurationTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
