/*
 * Binds a single exercise table row: a TableRow root holding a VideoView and two text views for
 * the number and the title. inflate creates the tree and hands it to bind, which casts the root
 * and then looks up the three children by id, throwing with the first missing id's resource name.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

public final class ExerciseRowBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  /**
   * Same TableRow as rootView, obtained by casting the root.
   */
  @NonNull
  public final TableRow exerciseRow;

  @NonNull
  public final VideoView exerciseTableExerciseBigIcon;

  @NonNull
  public final TextView exerciseTableExerciseNumber;

  @NonNull
  public final TextView exerciseTableTitle;

  private ExerciseRowBinding(@NonNull TableRow rootView, @NonNull TableRow exerciseRow,
      @NonNull VideoView exerciseTableExerciseBigIcon,
      @NonNull TextView exerciseTableExerciseNumber, @NonNull TextView exerciseTableTitle) {
    this.rootView = rootView;
    this.exerciseRow = exerciseRow;
    this.exerciseTableExerciseBigIcon = exerciseTableExerciseBigIcon;
    this.exerciseTableExerciseNumber = exerciseTableExerciseNumber;
    this.exerciseTableTitle = exerciseTableTitle;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; with attachToParent true, a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.exercise_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any id is set, so a root that is not a TableRow throws
      // ClassCastException rather than the missing-view exception.
      TableRow exerciseRow = (TableRow) rootView;

      // Lookups follow in the order video, number, title; the first null leaves its id in id and
      // jumps past the return.
      id = R.id.exercise_table_exercise_big_icon;
      VideoView exerciseTableExerciseBigIcon = ViewBindings.findChildViewById(rootView, id);
      if (exerciseTableExerciseBigIcon == null) {
        break missingId;
      }

      id = R.id.exercise_table_exercise_number;
      TextView exerciseTableExerciseNumber = ViewBindings.findChildViewById(rootView, id);
      if (exerciseTableExerciseNumber == null) {
        break missingId;
      }

      id = R.id.exercise_table_title;
      TextView exerciseTableTitle = ViewBindings.findChildViewById(rootView, id);
      if (exerciseTableTitle == null) {
        break missingId;
      }

      return new ExerciseRowBinding((TableRow) rootView, exerciseRow, exerciseTableExerciseBigIcon,
          exerciseTableExerciseNumber, exerciseTableTitle);
    }
    // If only exercise_table_title is missing, two lookups succeed and the message names the
    // id/exercise_table_title resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
