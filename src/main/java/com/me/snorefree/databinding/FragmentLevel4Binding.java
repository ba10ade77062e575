/*
 * Holds the inflated fragment_level4 layout together with references to seven of its children,
 * including the level 4 next button and the description image and texts. Callers get an instance
 * through either inflate overload, which inflates the tree and hands the root to bind, or by
 * calling bind on a root they inflated themselves. bind resolves the children one at a time and
 * creates the instance only after all of them are found. The first absent child ends the search
 * with a NullPointerException carrying that child's resource name.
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

public final class FragmentLevel4Binding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot. The cast in bind requires it to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button level4NextButton;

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

  private FragmentLevel4Binding(@NonNull LinearLayout rootView, @NonNull Button level4NextButton,
      @NonNull LinearLayout linearLayout, @NonNull ImageView myDayDescriptionImage,
      @NonNull LinearLayout myDayDescriptionImageBackground,
      @NonNull TextView myDayDescriptionSubtitle, @NonNull TextView myDayDescriptionText,
      @NonNull TextView myDayDescriptionTitle) {
    this.rootView = rootView;
    this.level4NextButton = level4NextButton;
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
  public static FragmentLevel4Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with a null parent and attachToParent false, so the
    // returned root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLevel4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, even when attachToParent is true. Layout params still come from
    // parent when one is given, and the view handed to bind is always the layout's root, never the
    // container.
    View root = inflater.inflate(R.layout.fragment_level4, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it with no
      // null check.
      parent.addView(root);
    }
    // Binding follows attachment, so when a child is missing, the exception is thrown after the
    // root is already in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLevel4Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned ahead of every lookup so that the code after the block can name whichever
      // view broke out. If all views up to the title are present and the title is missing, the
      // message names my_day_description_title.
      id = R.id.level_4_next_button;
      // Searches the descendants of rootView and yields null when the id is absent, which is the
      // only case that breaks out of the block.
      Button level4NextButton = ViewBindings.findChildViewById(rootView, id);
      if (level4NextButton == null) {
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

      // Only reachable after all seven lookups succeed. A root that is not a LinearLayout fails
      // here with ClassCastException.
      return new FragmentLevel4Binding((LinearLayout) rootView, level4NextButton, linearLayout,
          myDayDescriptionImage, myDayDescriptionImageBackground, myDayDescriptionSubtitle,
          myDayDescriptionText, myDayDescriptionTitle);
    }
    // Converts the id of the first missing view into its package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
