/*
 * Builds or wraps the fragment_extra_mile layout and keeps its eleven required child views as
 * final fields, so callers reach them without repeated lookups. Either inflate overload inflates
 * the layout and passes the root to bind; callers can also call bind on a view they inflated
 * themselves. bind looks up every id in a fixed order and stops at the first one that is absent,
 * throwing a NullPointerException that names it. The binding is constructed only when every lookup
 * succeeds, and after that it holds references and no state that changes.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

/**
 * Holds the root layout plus one reference per required child. The constructor is private, so
 * instances come only from bind, which has already checked every child for null.
 */
public final class FragmentExtraMileBinding implements ViewBinding {
  /**
   * The root exactly as passed to bind, kept private and exposed through getRoot with its concrete
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout extraMileContentLayout;

  @NonNull
  public final TextView extraMileExerciseDuration;

  @NonNull
  public final TextView extraMileExerciseNumber;

  @NonNull
  public final TextView extraMileGreeting;

  @NonNull
  public final ImageView extraMileIcon;

  @NonNull
  public final TextView extraMileMaxExercise;

  @NonNull
  public final TextView extraMileMinExercise;

  @NonNull
  public final TextView extraMileQuestion;

  @NonNull
  public final SeekBar extraMileSeekbar;

  @NonNull
  public final Button extraMileStartTraining;

  @NonNull
  public final TextView extraMileText;

  /**
   * Stores views that bind has already found and checked; no checks are repeated here.
   */
  private FragmentExtraMileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout extraMileContentLayout, @NonNull TextView extraMileExerciseDuration,
      @NonNull TextView extraMileExerciseNumber, @NonNull TextView extraMileGreeting,
      @NonNull ImageView extraMileIcon, @NonNull TextView extraMileMaxExercise,
      @NonNull TextView extraMileMinExercise, @NonNull TextView extraMileQuestion,
      @NonNull SeekBar extraMileSeekbar, @NonNull Button extraMileStartTraining,
      @NonNull TextView extraMileText) {
    this.rootView = rootView;
    this.extraMileContentLayout = extraMileContentLayout;
    this.extraMileExerciseDuration = extraMileExerciseDuration;
    this.extraMileExerciseNumber = extraMileExerciseNumber;
    this.extraMileGreeting = extraMileGreeting;
    this.extraMileIcon = extraMileIcon;
    this.extraMileMaxExercise = extraMileMaxExercise;
    this.extraMileMinExercise = extraMileMinExercise;
    this.extraMileQuestion = extraMileQuestion;
    this.extraMileSeekbar = extraMileSeekbar;
    this.extraMileStartTraining = extraMileStartTraining;
    this.extraMileText = extraMileText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout parameters from a container until the caller
   * adds it to one.
   */
  @NonNull
  public static FragmentExtraMileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtraMileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching even when a parent is given, so the parent only supplies layout
    // parameters and inflate returns the layout's own root rather than the parent. That root is
    // what bind needs to search.
    View root = inflater.inflate(R.layout.fragment_extra_mile, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExtraMileBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out to the error path below while id still holds
    // the id being searched, so the message names the exact missing view.
    missingId: {
      // ViewBindings.findChildViewById searches the views under rootView, not rootView itself.
      // Lookups run in this order and the first absent id is the one reported; if both the icon
      // and the seekbar are missing, the error names extra_mile_icon.
      id = R.id.extra_mile_content_layout;
      LinearLayout extraMileContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraMileContentLayout == null) {
        break missingId;
      }

      id = R.id.extra_mile_exercise_duration;
      TextView extraMileExerciseDuration = ViewBindings.findChildViewById(rootView, id);
      if (extraMileExerciseDuration == null) {
        break missingId;
      }

      id = R.id.extra_mile_exercise_number;
      TextView extraMileExerciseNumber = ViewBindings.findChildViewById(rootView, id);
      if (extraMileExerciseNumber == null) {
        break missingId;
      }

      id = R.id.extra_mile_greeting;
      TextView extraMileGreeting = ViewBindings.findChildViewById(rootView, id);
      if (extraMileGreeting == null) {
        break missingId;
      }

      id = R.id.extra_mile_icon;
      ImageView extraMileIcon = ViewBindings.findChildViewById(rootView, id);
      if (extraMileIcon == null) {
        break missingId;
      }

      id = R.id.extra_mile_max_exercise;
      TextView extraMileMaxExercise = ViewBindings.findChildViewById(rootView, id);
      if (extraMileMaxExercise == null) {
        break missingId;
      }

      id = R.id.extra_mile_min_exercise;
      TextView extraMileMinExercise = ViewBindings.findChildViewById(rootView, id);
      if (extraMileMinExercise == null) {
        break missingId;
      }

      id = R.id.extra_mile_question;
      TextView extraMileQuestion = ViewBindings.findChildViewById(rootView, id);
      if (extraMileQuestion == null) {
        break missingId;
      }

      id = R.id.extra_mile_seekbar;
      SeekBar extraMileSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (extraMileSeekbar == null) {
        break missingId;
      }

      id = R.id.extra_mile_start_training;
      Button extraMileStartTraining = ViewBindings.findChildViewById(rootView, id);
      if (extraMileStartTraining == null) {
        break missingId;
      }

      id = R.id.extra_mile_text;
      TextView extraMileText = ViewBindings.findChildViewById(rootView, id);
      if (extraMileText == null) {
        break missingId;
      }

      // The cast runs only after all eleven lookups succeed, so a root of another type fails with
      // ClassCastException instead of the missing-view error.
      return new FragmentExtraMileBinding((ConstraintLayout) rootView, extraMileContentLayout,
          extraMileExerciseDuration, extraMileExerciseNumber, extraMileGreeting, extraMileIcon,
          extraMileMaxExercise, extraMileMinExercise, extraMileQuestion, extraMileSeekbar,
          extraMileStartTraining, extraMileText);
    }
    // Turns the numeric id into its full resource name, such as
    // com.me.snorefree:id/extra_mile_question, for the message. getResourceName throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
