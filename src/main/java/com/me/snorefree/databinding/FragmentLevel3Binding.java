/*
 * Wraps the inflated fragment_level3 layout and keeps direct references to seven of its child
 * views, so callers can use them without their own findViewById lookups. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up each child by id in a fixed order
 * and constructs the object only once every lookup has succeeded. A missing child stops the search
 * at once and is reported as a NullPointerException naming that id, so every public field of an
 * existing instance is set and non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

public final class FragmentLevel3Binding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the root it receives to LinearLayout, so the layout's
   * outermost element has to be a LinearLayout or binding fails.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button level3NextButton;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView myDayDescriptionImage;

  @NonNull
  public final LinearLayout myDayDescriptionImageBackground;

  @NonNull
  public final TextView myDayDescriptionSubtitle;

  @NonNull
  public final TextView myDayDescriptionText;

  @NonNull
  public final TextView myDayDescriptionTitle;

  private FragmentLevel3Binding(@NonNull LinearLayout rootView, @NonNull Button level3NextButton,
      @NonNull LinearLayout linearLayout, @NonNull ImageView myDayDescriptionImage,
      @NonNull LinearLayout myDayDescriptionImageBackground,
      @NonNull TextView myDayDescriptionSubtitle, @NonNull TextView myDayDescriptionText,
      @NonNull TextView myDayDescriptionTitle) {
    this.rootView = rootView;
    this.level3NextButton = level3NextButton;
    this.linearLayout = linearLayout;
    this.myDayDescriptionImage = myDayDescriptionImage;
    this.myDayDescriptionImageBackground = myDayDescriptionImageBackground;
    this.myDayDescriptionSubtitle = myDayDescriptionSubtitle;
    this.myDayDescriptionText = myDayDescriptionText;
    this.myDayDescriptionTitle = myDayDescriptionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLevel3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container and the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLevel3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets it build the root's
    // layout params from that container, and because attachment happens separately below, bind
    // always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_level3, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // Binding runs after attachment, so a missing child throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLevel3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so after a break id still names the view that
      // was not found. For example, if the button is found but linear_layout is not, id stays
      // R.id.linear_layout.
      id = R.id.level_3_next_button;
      // findChildViewById searches inside rootView's children and returns null when no view with
      // that id is there.
      Button level3NextButton = ViewBindings.findChildViewById(rootView, id);
      if (level3NextButton == null) {
        break missingId;
      }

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

      // Reached only when all seven lookups returned a view. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new FragmentLevel3Binding((LinearLayout) rootView, level3NextButton, linearLayout,
          myDayDescriptionImage, myDayDescriptionImageBackground, myDayDescriptionSubtitle,
          myDayDescriptionText, myDayDescriptionTitle);
    }
    // Turns the numeric id into its full package:type/entry resource name, so the message reads
    // as, for example, ...:id/linear_layout rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
