/*
 * Binds a category section made of a title, a subtitle and a GridView inside a ConstraintLayout
 * root. inflate creates the view tree and passes it to bind, which finds the three children by id
 * in order and builds the binding only when all are present, otherwise throwing with the missing
 * id's resource name.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

public final class ExerciseCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView exerciseSubtitle;

  @NonNull
  public final TextView exerciseTitle;

  @NonNull
  public final GridView gridview;

  private ExerciseCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView exerciseSubtitle, @NonNull TextView exerciseTitle,
      @NonNull GridView gridview) {
    this.rootView = rootView;
    this.exerciseSubtitle = exerciseSubtitle;
    this.exerciseTitle = exerciseTitle;
    this.gridview = gridview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters; attachToParent true requires a non-null parent,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.exercise_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseCategoryBinding bind(@NonNull View rootView) {
    int id;
    // If the subtitle is missing, the block exits on its first check and the title and grid are
    // never searched, so only one missing id is reported per call.
    missingId: {
      id = R.id.exercise_subtitle;
      TextView exerciseSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (exerciseSubtitle == null) {
        break missingId;
      }

      id = R.id.exercise_title;
      TextView exerciseTitle = ViewBindings.findChildViewById(rootView, id);
      if (exerciseTitle == null) {
        break missingId;
      }

      id = R.id.gridview;
      GridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ExerciseCategoryBinding((ConstraintLayout) rootView, exerciseSubtitle,
          exerciseTitle, gridview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
