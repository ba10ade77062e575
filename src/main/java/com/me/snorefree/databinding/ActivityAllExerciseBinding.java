/*
 * View binding for the activity_all_exercise layout: inflate turns the layout into views, and bind
 * looks up the two required children by id and wraps them with the root. If a child is absent,
 * bind throws a NullPointerException that names the missing resource.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

public final class ActivityAllExerciseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView exerciseScrollview;

  @NonNull
  public final LinearLayout exerciseScrollviewLinearLayout;

  private ActivityAllExerciseBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView exerciseScrollview,
      @NonNull LinearLayout exerciseScrollviewLinearLayout) {
    this.rootView = rootView;
    this.exerciseScrollview = exerciseScrollview;
    this.exerciseScrollviewLinearLayout = exerciseScrollviewLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false so the layout's own root comes back; it is then added by
    // hand, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_all_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllExerciseBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so breaking out of this labelled block lets the code
    // below name exactly the view that was missing.
    missingId: {
      id = R.id.exercise_scrollview;
      ScrollView exerciseScrollview = ViewBindings.findChildViewById(rootView, id);
      if (exerciseScrollview == null) {
        break missingId;
      }

      id = R.id.exercise_scrollview_linear_layout;
      LinearLayout exerciseScrollviewLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (exerciseScrollviewLinearLayout == null) {
        break missingId;
      }

      // Assumes the root is a LinearLayout; any other root type fails this cast.
      return new ActivityAllExerciseBinding((LinearLayout) rootView, exerciseScrollview,
          exerciseScrollviewLinearLayout);
    }
    // getResourceName yields the full package:type/name form used in the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
