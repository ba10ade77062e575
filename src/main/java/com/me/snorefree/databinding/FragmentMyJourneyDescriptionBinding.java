/*
 * Gives typed access to the views of the fragment_my_journey_description layout: a
 * ConstraintLayout root holding a LinearLayout, an image, a title, a subtitle, body text and a
 * next button. The inflate overloads create the view tree and pass its root to bind, which finds
 * each child by id and builds the object only when all are present. A missing child stops bind
 * with a NullPointerException that names its resource; a root of another type fails at the cast
 * instead.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

/**
 * Every public field is final and non-null once bind returns, so callers can use them without
 * checks.
 */
public final class FragmentMyJourneyDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView myJourneyDescriptionImage;

  @NonNull
  public final TextView myJourneyDescriptionSubtitle;

  @NonNull
  public final TextView myJourneyDescriptionText;

  @NonNull
  public final TextView myJourneyDescriptionTitle;

  @NonNull
  public final Button nextButtonForMyDayJourney;

  /**
   * Private; bind is the single place that supplies these views, after checking each one.
   */
  private FragmentMyJourneyDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull ImageView myJourneyDescriptionImage,
      @NonNull TextView myJourneyDescriptionSubtitle, @NonNull TextView myJourneyDescriptionText,
      @NonNull TextView myJourneyDescriptionTitle, @NonNull Button nextButtonForMyDayJourney) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.myJourneyDescriptionImage = myJourneyDescriptionImage;
    this.myJourneyDescriptionSubtitle = myJourneyDescriptionSubtitle;
    this.myJourneyDescriptionText = myJourneyDescriptionText;
    this.myJourneyDescriptionTitle = myJourneyDescriptionTitle;
    this.nextButtonForMyDayJourney = nextButtonForMyDayJourney;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyJourneyDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyJourneyDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind requires, while the
    // parent still shapes the LayoutParams.
    View root = inflater.inflate(R.layout.fragment_my_journey_description, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyJourneyDescriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id here is linear_layout, while the field is named linearLayout; the field name is
      // what callers see.
      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.my_journey_description_image;
      ImageView myJourneyDescriptionImage = ViewBindings.findChildViewById(rootView, id);
      if (myJourneyDescriptionImage == null) {
        break missingId;
      }

      id = R.id.my_journey_description_subtitle;
      TextView myJourneyDescriptionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (myJourneyDescriptionSubtitle == null) {
        break missingId;
      }

      id = R.id.my_journey_description_text;
      TextView myJourneyDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (myJourneyDescriptionText == null) {
        break missingId;
      }

      id = R.id.my_journey_description_title;
      TextView myJourneyDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (myJourneyDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.nextButtonForMyDayJourney;
      Button nextButtonForMyDayJourney = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonForMyDayJourney == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentMyJourneyDescriptionBinding((ConstraintLayout) rootView, linearLayout,
          myJourneyDescriptionImage, myJourneyDescriptionSubtitle, myJourneyDescriptionText,
          myJourneyDescriptionTitle, nextButtonForMyDayJourney);
    }
    // id still holds the last id set before the break, so the message names the first view that
    // was not found, in the order of the checks above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
