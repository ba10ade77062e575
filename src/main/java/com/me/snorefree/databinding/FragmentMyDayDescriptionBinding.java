/*
 * Binds the inflated fragment_my_day_description layout, whose root is a ConstraintLayout, and
 * exposes seven child views: the description texts, the default image, its background and the next
 * button. The inflate overloads produce the view tree and delegate to bind, which checks each
 * child by id in declaration order. The instance is built only after all of them are found, so
 * none of its public fields can be null. The first child that cannot be found ends bind with a
 * NullPointerException whose message carries that child's full resource name.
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

public final class FragmentMyDayDescriptionBinding implements ViewBinding {
  /**
   * Top view returned by getRoot. bind casts the supplied root to ConstraintLayout, so this
   * layout's outermost element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout myDayDescriptionImageBackground;

  @NonNull
  public final ImageView myDayDescriptionImageDefault;

  @NonNull
  public final TextView myDayDescriptionSubtitle;

  @NonNull
  public final TextView myDayDescriptionText;

  @NonNull
  public final TextView myDayDescriptionTitle;

  @NonNull
  public final Button nextButtonForMyDayDescription;

  private FragmentMyDayDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout myDayDescriptionImageBackground,
      @NonNull ImageView myDayDescriptionImageDefault, @NonNull TextView myDayDescriptionSubtitle,
      @NonNull TextView myDayDescriptionText, @NonNull TextView myDayDescriptionTitle,
      @NonNull Button nextButtonForMyDayDescription) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.myDayDescriptionImageBackground = myDayDescriptionImageBackground;
    this.myDayDescriptionImageDefault = myDayDescriptionImageDefault;
    this.myDayDescriptionSubtitle = myDayDescriptionSubtitle;
    this.myDayDescriptionText = myDayDescriptionText;
    this.myDayDescriptionTitle = myDayDescriptionTitle;
    this.nextButtonForMyDayDescription = nextButtonForMyDayDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyDayDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root has no container layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyDayDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. The root can take its layout params from
    // parent, while bind still receives the root rather than the parent the inflater would return
    // on attach.
    View root = inflater.inflate(R.layout.fragment_my_day_description, parent, false);
    if (attachToParent) {
      // parent has to be non-null whenever attachToParent is true, because it is dereferenced
      // here.
      parent.addView(root);
    }
    // Runs after attachment, so a missing child throws only once the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMyDayDescriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order, and id is overwritten before each one. When a lookup fails,
      // id keeps that view's id for the message. For example, with linear_layout present and the
      // image background absent, the error names my_day_description_image_background.
      id = R.id.linear_layout;
      // Finds the view among rootView's descendants, or returns null when none has this id.
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.my_day_description_image_background;
      LinearLayout myDayDescriptionImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (myDayDescriptionImageBackground == null) {
        break missingId;
      }

      id = R.id.my_day_description_image_default;
      ImageView myDayDescriptionImageDefault = ViewBindings.findChildViewById(rootView, id);
      if (myDayDescriptionImageDefault == null) {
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

      // This id is written in camelCase, unlike the snake_case ids above, and must match the
      // layout's id exactly to be found.
      id = R.id.nextButtonForMyDayDescription;
      Button nextButtonForMyDayDescription = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonForMyDayDescription == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentMyDayDescriptionBinding((ConstraintLayout) rootView, linearLayout,
          myDayDescriptionImageBackground, myDayDescriptionImageDefault, myDayDescriptionSubtitle,
          myDayDescriptionText, myDayDescriptionTitle, nextButtonForMyDayDescription);
    }
    // Maps the failing numeric id to its package:type/entry resource name so the thrown message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
