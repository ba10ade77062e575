/*
 * View binding for the activity_all_exercise_recycler layout, holding a scroll view, four
 * RecyclerViews, an info button and two TextViews beneath a LinearLayout root. inflate hands the
 * inflated root to bind, which looks up all eight children in a fixed order and builds the binding
 * only if every one is found. The first absent id in that order stops the search and is reported
 * in a NullPointerException, so later ids are not checked.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

public final class ActivityAllExerciseRecyclerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView allExerciseRecyclerScrollview;

  @NonNull
  public final RecyclerView exerciseRecyclerViewFrontTongue;

  @NonNull
  public final RecyclerView exerciseRecyclerViewLips;

  @NonNull
  public final RecyclerView exerciseRecyclerViewRearTongue;

  @NonNull
  public final RecyclerView exerciseRecyclerViewThroat;

  @NonNull
  public final ImageButton infoButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  /**
   * Private, so instances come only from bind after every child has been found.
   */
  private ActivityAllExerciseRecyclerBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView allExerciseRecyclerScrollview,
      @NonNull RecyclerView exerciseRecyclerViewFrontTongue,
      @NonNull RecyclerView exerciseRecyclerViewLips,
      @NonNull RecyclerView exerciseRecyclerViewRearTongue,
      @NonNull RecyclerView exerciseRecyclerViewThroat, @NonNull ImageButton infoButton,
      @NonNull TextView textView, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.allExerciseRecyclerScrollview = allExerciseRecyclerScrollview;
    this.exerciseRecyclerViewFrontTongue = exerciseRecyclerViewFrontTongue;
    this.exerciseRecyclerViewLips = exerciseRecyclerViewLips;
    this.exerciseRecyclerViewRearTongue = exerciseRecyclerViewRearTongue;
    this.exerciseRecyclerViewThroat = exerciseRecyclerViewThroat;
    this.infoButton = infoButton;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllExerciseRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllExerciseRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false here so that inflate returns the layout root, not the parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_all_exercise_recycler, parent, false);
    // A null parent with attachToParent true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllExerciseRecyclerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id so a break from this block reports that id.
    missingId: {
      id = R.id.all_exercise_recycler_scrollview;
      NestedScrollView allExerciseRecyclerScrollview = ViewBindings.findChildViewById(rootView, id);
      if (allExerciseRecyclerScrollview == null) {
        break missingId;
      }

      id = R.id.exercise_recycler_view_front_tongue;
      // Each lookup searches the whole tree under rootView, not only its direct children.
      RecyclerView exerciseRecyclerViewFrontTongue = ViewBindings.findChildViewById(rootView, id);
      if (exerciseRecyclerViewFrontTongue == null) {
        break missingId;
      }

      id = R.id.exercise_recycler_view_lips;
      RecyclerView exerciseRecyclerViewLips = ViewBindings.findChildViewById(rootView, id);
      if (exerciseRecyclerViewLips == null) {
        break missingId;
      }

      id = R.id.exercise_recycler_view_rear_tongue;
      RecyclerView exerciseRecyclerViewRearTongue = ViewBindings.findChildViewById(rootView, id);
      if (exerciseRecyclerViewRearTongue == null) {
        break missingId;
      }

      id = R.id.exercise_recycler_view_throat;
      RecyclerView exerciseRecyclerViewThroat = ViewBindings.findChildViewById(rootView, id);
      if (exerciseRecyclerViewThroat == null) {
        break missingId;
      }

      id = R.id.info_button;
      ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with another root type fails here.
      return new ActivityAllExerciseRecyclerBinding((LinearLayout) rootView,
          allExerciseRecyclerScrollview, exerciseRecyclerViewFrontTongue, exerciseRecyclerViewLips,
          exerciseRecyclerViewRearTongue, exerciseRecyclerViewThroat, infoButton, textView, textView2);
    }
    // Reached only through a break, with id set to the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
