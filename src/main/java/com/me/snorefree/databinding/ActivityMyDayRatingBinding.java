/*
 * Wraps the four child views of the activity_my_day_rating layout together with its
 * ConstraintLayout root. inflate builds the tree without attaching it during inflation and passes
 * it to bind. bind looks up each view in order and either constructs the binding or throws, naming
 * the first id that is missing.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

public final class ActivityMyDayRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout myDayRatingContentLayout;

  @NonNull
  public final TextView myDayRatingDescription;

  @NonNull
  public final Button myDayRatingRateButton;

  /**
   * bind requires the view under my_day_rating_seekbar to be a SeekBar or a subclass of it; any
   * other class causes a ClassCastException.
   */
  @NonNull
  public final SeekBar myDayRatingSeekbar;

  private ActivityMyDayRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout myDayRatingContentLayout,
      @NonNull TextView myDayRatingDescription, @NonNull Button myDayRatingRateButton,
      @NonNull SeekBar myDayRatingSeekbar) {
    this.rootView = rootView;
    this.myDayRatingContentLayout = myDayRatingContentLayout;
    this.myDayRatingDescription = myDayRatingDescription;
    this.myDayRatingRateButton = myDayRatingRateButton;
    this.myDayRatingSeekbar = myDayRatingSeekbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyDayRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false so that the returned root is the layout's own
   * ConstraintLayout, then adds it to parent only on request; parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static ActivityMyDayRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_day_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyDayRatingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id holding the failed lookup: if the content layout and description are found
    // but the rate button is not, id equals R.id.my_day_rating_rate_button and only that id is
    // reported.
    missingId: {
      id = R.id.my_day_rating_content_layout;
      LinearLayout myDayRatingContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (myDayRatingContentLayout == null) {
        break missingId;
      }

      id = R.id.my_day_rating_description;
      TextView myDayRatingDescription = ViewBindings.findChildViewById(rootView, id);
      if (myDayRatingDescription == null) {
        break missingId;
      }

      id = R.id.my_day_rating_rate_button;
      Button myDayRatingRateButton = ViewBindings.findChildViewById(rootView, id);
      if (myDayRatingRateButton == null) {
        break missingId;
      }

      id = R.id.my_day_rating_seekbar;
      SeekBar myDayRatingSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (myDayRatingSeekbar == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; a root that is not a ConstraintLayout throws
      // a ClassCastException here.
      return new ActivityMyDayRatingBinding((ConstraintLayout) rootView, myDayRatingContentLayout,
          myDayRatingDescription, myDayRatingRateButton, myDayRatingSeekbar);
    }
    // Converts the id into a package:id/entry name so the exception shows a readable id instead of
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
