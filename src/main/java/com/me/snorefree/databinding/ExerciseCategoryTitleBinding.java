/*
 * Binds the header table of an exercise list: a TableLayout root with a TableRow and title and
 * subtitle text. inflate creates the tree and hands it to bind, which finds the row and both texts
 * by id, reuses the root as exerciseCategoryTitle, and throws naming the first id it cannot find.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

public final class ExerciseCategoryTitleBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView allExerciseTableSubtitle;

  @NonNull
  public final TextView allExerciseTableTitle;

  /**
   * Same TableLayout object as rootView, taken from the root rather than looked up.
   */
  @NonNull
  public final TableLayout exerciseCategoryTitle;

  @NonNull
  public final TableRow exerciseRowContent;

  private ExerciseCategoryTitleBinding(@NonNull TableLayout rootView,
      @NonNull TextView allExerciseTableSubtitle, @NonNull TextView allExerciseTableTitle,
      @NonNull TableLayout exerciseCategoryTitle, @NonNull TableRow exerciseRowContent) {
    this.rootView = rootView;
    this.allExerciseTableSubtitle = allExerciseTableSubtitle;
    this.allExerciseTableTitle = allExerciseTableTitle;
    this.exerciseCategoryTitle = exerciseCategoryTitle;
    this.exerciseRowContent = exerciseRowContent;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseCategoryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseCategoryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off and calling addView afterwards keeps attachment under the
    // caller's flag; with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.exercise_category_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseCategoryTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the failing id behind: with both texts present
    // but exercise_row_content absent, the message ends with the resource name of that row.
    missingId: {
      id = R.id.all_exercise_table_subtitle;
      TextView allExerciseTableSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (allExerciseTableSubtitle == null) {
        break missingId;
      }

      id = R.id.all_exercise_table_title;
      TextView allExerciseTableTitle = ViewBindings.findChildViewById(rootView, id);
      if (allExerciseTableTitle == null) {
        break missingId;
      }

      // A root that is not a TableLayout throws ClassCastException here, before the row lookup and
      // outside the missing-id path.
      TableLayout exerciseCategoryTitle = (TableLayout) rootView;

      id = R.id.exercise_row_content;
      TableRow exerciseRowContent = ViewBindings.findChildViewById(rootView, id);
      if (exerciseRowContent == null) {
        break missingId;
      }

      return new ExerciseCategoryTitleBinding((TableLayout) rootView, allExerciseTableSubtitle,
          allExerciseTableTitle, exerciseCategoryTitle, exerciseRowContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
