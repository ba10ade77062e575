/*
 * Inflates or wraps the fragment_level1 layout, whose root is a LinearLayout, and exposes seven
 * required child views as final fields. Apart from the next button, the ids it looks up are the
 * same ids FragmentLevel2Binding uses. Either inflate overload produces the view tree and hands
 * its root to bind. bind looks up each id in order, throws a NullPointerException naming the first
 * one that is missing, and otherwise returns a binding that just holds the references.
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

public final class FragmentLevel1Binding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it; getRoot returns the same type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button level1NextButton;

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

  /**
   * Private: only bind creates instances, after checking every view for null.
   */
  private FragmentLevel1Binding(@NonNull LinearLayout rootView, @NonNull Button level1NextButton,
      @NonNull LinearLayout linearLayout, @NonNull ImageView myDayDescriptionImage,
      @NonNull LinearLayout myDayDescriptionImageBackground,
      @NonNull TextView myDayDescriptionSubtitle, @NonNull TextView myDayDescriptionText,
      @NonNull TextView myDayDescriptionTitle) {
    this.rootView = rootView;
    this.level1NextButton = level1NextButton;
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
  public static FragmentLevel1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLevel1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout's own root is returned for bind. Any parent given only
    // contributes layout parameters.
    View root = inflater.inflate(R.layout.fragment_level1, parent, false);
    // addView is called directly on parent, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLevel1Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the block with id set to the id being searched, and the code below
    // turns that id into the error message.
    missingId: {
      id = R.id.level_1_next_button;
      Button level1NextButton = ViewBindings.findChildViewById(rootView, id);
      if (level1NextButton == null) {
        break missingId;
      }

      // linear_layout must be a view under the root. The search does not match the root itself, so
      // a root carrying this id would not satisfy the check.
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

      // Reached only when all seven lookups succeed. The LinearLayout cast then throws
      // ClassCastException for a root of any other type.
      return new FragmentLevel1Binding((LinearLayout) rootView, level1NextButton, linearLayout,
          myDayDescriptionImage, myDayDescriptionImageBackground, myDayDescriptionSubtitle,
          myDayDescriptionText, myDayDescriptionTitle);
    }
    // Produces a name such as com.me.snorefree:id/my_day_description_title. getResourceName throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
