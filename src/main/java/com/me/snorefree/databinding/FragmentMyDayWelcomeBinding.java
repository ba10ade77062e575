/*
 * Binds the inflated fragment_my_day_welcome layout and holds typed references to eleven of its
 * children. These include the greeting and date texts, the avatar image, the exercise count and
 * duration texts, an ExpandableHeightGridView for exercises, a nested scroll view and the next
 * button. Either inflate overload builds the view tree and hands the root to bind. bind looks up
 * each child in a fixed order and creates the instance only if every lookup succeeds. The first
 * child that is not found aborts binding with a NullPointerException carrying its resource name,
 * so every public field of a constructed instance is non-null.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.ExpandableHeightGridView;
import com.me.snorefree.R;

public final class FragmentMyDayWelcomeBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the incoming view to ConstraintLayout, so the layout's
   * outermost element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView myDayWelcomeAvatar;

  @NonNull
  public final TextView myDayWelcomeDate;

  @NonNull
  public final TextView myDayWelcomeDay;

  @NonNull
  public final TextView myDayWelcomeDescription;

  @NonNull
  public final TextView myDayWelcomeExerciseDuration;

  /**
   * Typed as the app's own ExpandableHeightGridView rather than a platform widget, so the layout
   * element with this id has to be that class.
   */
  @NonNull
  public final ExpandableHeightGridView myDayWelcomeExerciseGridview;

  @NonNull
  public final TextView myDayWelcomeExerciseNumber;

  @NonNull
  public final TextView myDayWelcomeGreeting;

  @NonNull
  public final LinearLayout myDayWelcomeLinearLayout;

  @NonNull
  public final Button myDayWelcomeNextButton;

  /**
   * Reference to the layout's scrolling container. Its id, nestedScrollView, is camelCase, unlike
   * the snake_case ids of the other children.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  private FragmentMyDayWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView myDayWelcomeAvatar, @NonNull TextView myDayWelcomeDate,
      @NonNull TextView myDayWelcomeDay, @NonNull TextView myDayWelcomeDescription,
      @NonNull TextView myDayWelcomeExerciseDuration,
      @NonNull ExpandableHeightGridView myDayWelcomeExerciseGridview,
      @NonNull TextView myDayWelcomeExerciseNumber, @NonNull TextView myDayWelcomeGreeting,
      @NonNull LinearLayout myDayWelcomeLinearLayout, @NonNull Button myDayWelcomeNextButton,
      @NonNull NestedScrollView nestedScrollView) {
    this.rootView = rootView;
    this.myDayWelcomeAvatar = myDayWelcomeAvatar;
    this.myDayWelcomeDate = myDayWelcomeDate;
    this.myDayWelcomeDay = myDayWelcomeDay;
    this.myDayWelcomeDescription = myDayWelcomeDescription;
    this.myDayWelcomeExerciseDuration = myDayWelcomeExerciseDuration;
    this.myDayWelcomeExerciseGridview = myDayWelcomeExerciseGridview;
    this.myDayWelcomeExerciseNumber = myDayWelcomeExerciseNumber;
    this.myDayWelcomeGreeting = myDayWelcomeGreeting;
    this.myDayWelcomeLinearLayout = myDayWelcomeLinearLayout;
    this.myDayWelcomeNextButton = myDayWelcomeNextButton;
    this.nestedScrollView = nestedScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyDayWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false: the root comes back
    // unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyDayWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. parent, when given, only supplies layout params, and bind
    // receives the layout root instead of the container.
    View root = inflater.inflate(R.layout.fragment_my_day_welcome, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because addView is invoked on it directly.
      parent.addView(root);
    }
    // bind runs after the root is added, so a missing child throws when the root is already
    // attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMyDayWelcomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup first writes its id, so the statement after the block knows which view was
      // missing. If the first four views are found and the duration text is not, id holds
      // R.id.my_day_welcome_exercise_duration and the message names it.
      id = R.id.my_day_welcome_avatar;
      // Searches rootView's descendants for the id and returns null when there is no match.
      ImageView myDayWelcomeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (myDayWelcomeAvatar == null) {
        break missingId;
      }

      id = R.id.my_day_welcome_date;
      TextView myDayWelcomeDate = ViewBindings.findChildViewById(rootView, id);
      if (myDayWelcomeDate == null) {
        break missingId;
      }

      id = R.id.my_day_welcome_day;
      TextView myDayWelcomeDay = ViewBindings.findChildViewById(rootView, id);
      if (myDayWelcomeDay == null) {
        break missingId;
      }

      id = R.id.my_day_welcome_description;
      TextView myDayWelcomeDescription = ViewBindings.findChildViewById(rootView, id);
      if (myDayWelcomeDescription == null) {
        break missingId;
      }

      id = R.id.my_day_welcome_exercise_duration;
      TextView myDayWelcomeExerciseDuration = ViewBindings.findChildViewById(rootView, id);
      if (myDayWelcomeExerciseDuration == null) {
        break missingId;
      }

      id = R.id.my_day_welcome_exercise_gridview;
      ExpandableHeightGridView myDayWelcomeExerciseGridview =
          ViewBindings.findChildViewById(rootView, id);
      if (myDayWelcomeExerciseGridview == null) {
        break missingId;
      }

      id = R.id.my_day_welcome_exercise_number;
      TextView myDayWelcomeExerciseNumber = ViewBindings.findChildViewById(rootView, id);
      if (myDayWelcomeExerciseNumber == null) {
        break missingId;
      }

      id = R.id.my_day_welcome_greeting;
      TextView myDayWelcomeGreeting = ViewBindings.findChildViewById(rootView, id);
      if (myDayWelcomeGreeting == null) {
        break missingId;
      }

      id = R.id.my_day_welcome_linear_layout;
      LinearLayout myDayWelcomeLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (myDayWelcomeLinearLayout == null) {
        break missingId;
      }

      id = R.id.my_day_welcome_next_button;
      Button myDayWelcomeNextButton = ViewBindings.findChildViewById(rootView, id);
      if (myDayWelcomeNextButton == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      // The last of the eleven lookups. After it succeeds, every local passed to the constructor
      // is non-null.
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // Only reachable when all eleven children were found. The cast to ConstraintLayout throws
      // ClassCastException for any other root type.
      return new FragmentMyDayWelcomeBinding((ConstraintLayout) rootView, myDayWelcomeAvatar,
          myDayWelcomeDate, myDayWelcomeDay, myDayWelcomeDescription, myDayWelcomeExerciseDuration,
          myDayWelcomeExerciseGridview, myDayWelcomeExerciseNumber, myDayWelcomeGreeting,
          myDayWelcomeLinearLayout, myDayWelcomeNextButton, nestedScrollView);
    }
    // Looks up the package:type/entry resource name of the id left by the failed lookup and puts
    // it in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
