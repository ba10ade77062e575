/*
 * Connects the day description layout to typed view references under a ConstraintLayout root. It
 * holds a close button, title, subtitle and body text views, a next button, two image views, and
 * two LinearLayout containers, one of them wrapping the image area. inflate builds the tree and
 * calls bind. bind checks all nine views by id in a fixed order before the private constructor
 * stores them in final fields, so a binding never holds a null view.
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

public final class ActivityMyDayDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView myDayDescriptionImage;

  /**
   * Held as a LinearLayout, so the layout must declare this id on a LinearLayout; a different view
   * class fails the typed lookup in bind.
   */
  @NonNull
  public final LinearLayout myDayDescriptionImageBackground;

  @NonNull
  public final ImageView myDayDescriptionImageDefault;

  @NonNull
  public final Button myDayDescriptionNextButton;

  @NonNull
  public final TextView myDayDescriptionSubtitle;

  @NonNull
  public final TextView myDayDescriptionText;

  @NonNull
  public final TextView myDayDescriptionTitle;

  /**
   * Private, so every instance comes from bind after each argument has been checked for null.
   * Several parameters share the ImageView and TextView types, so arguments are matched by
   * position only.
   */
  private ActivityMyDayDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull LinearLayout linearLayout,
      @NonNull ImageView myDayDescriptionImage,
      @NonNull LinearLayout myDayDescriptionImageBackground,
      @NonNull ImageView myDayDescriptionImageDefault, @NonNull Button myDayDescriptionNextButton,
      @NonNull TextView myDayDescriptionSubtitle, @NonNull TextView myDayDescriptionText,
      @NonNull TextView myDayDescriptionTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.linearLayout = linearLayout;
    this.myDayDescriptionImage = myDayDescriptionImage;
    this.myDayDescriptionImageBackground = myDayDescriptionImageBackground;
    this.myDayDescriptionImageDefault = myDayDescriptionImageDefault;
    this.myDayDescriptionNextButton = myDayDescriptionNextButton;
    this.myDayDescriptionSubtitle = myDayDescriptionSubtitle;
    this.myDayDescriptionText = myDayDescriptionText;
    this.myDayDescriptionTitle = myDayDescriptionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyDayDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: no parent, so no parent layout parameters, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyDayDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the ConstraintLayout root; a supplied
    // parent only shapes the layout parameters.
    View root = inflater.inflate(R.layout.activity_my_day_description, parent, false);
    // When attachToParent is true, parent has to be non-null, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyDayDescriptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Lookups stop at the first absent view, so a layout missing several of these ids reports only
    // the earliest in this order.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The id linear_layout must exist in this layout even though it is a plain container; bind
      // treats it as required like every other view.
      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.my_day_description_image;
      ImageView myDayDescriptionImage = ViewBindings.findChildViewById(rootView, id);
      if (myDayDescriptionImage == null) {
        break missingId;
      }

      id = R.id.my_day_description_image_background;
      LinearLayout myDayDescriptionImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (myDayDescriptionImageBackground == null) {
        break missingId;
      }

      id = R.id.my_day_description_image_default;
      // Both image views are required by id, so a layout that keeps only one of them fails
      // binding.
      ImageView myDayDescriptionImageDefault = ViewBindings.findChildViewById(rootView, id);
      if (myDayDescriptionImageDefault == null) {
        break missingId;
      }

      id = R.id.my_day_description_next_button;
      Button myDayDescriptionNextButton = ViewBindings.findChildViewById(rootView, id);
      if (myDayDescriptionNextButton == null) {
        break missingId;
      }

      id = R.id.my_day_description_subtitle;
      TextView myDayDescriptionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (myDayDescriptionSubtitle == null) {
        break missingId;
      }

      id = R.id.my_day_description_text;
      TextView myDayDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (myDayDescriptionText == null) {
        break missingId;
      }

      id = R.id.my_day_description_title;
      TextView myDayDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (myDayDescriptionTitle == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a ConstraintLayout. Arguments follow the
      // constructor's order, where swapping two views of the same type would still compile but
      // bind the wrong views.
      return new ActivityMyDayDescriptionBinding((ConstraintLayout) rootView, closeButton,
          linearLayout, myDayDescriptionImage, myDayDescriptionImageBackground,
          myDayDescriptionImageDefault, myDayDescriptionNextButton, myDayDescriptionSubtitle,
          myDayDescriptionText, myDayDescriptionTitle);
    }
    // For example, if only my_day_description_text is missing, the seven views before it are
    // found, id holds that view's id when the block breaks, and the message ends with
    // id/my_day_description_text; the title lookup after it never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
