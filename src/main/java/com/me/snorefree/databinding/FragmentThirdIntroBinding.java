/*
 * Binds the third intro screen, whose root is a ConstraintLayout, to four typed fields: two text
 * views, a button and an image. The inflate methods create the layout and hand it to bind. bind
 * finds each child by id and either builds a fully populated binding or throws an exception naming
 * the first id it could not find.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

public final class FragmentThirdIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView thirdIntroDescription;

  @NonNull
  public final Button thirdIntroNextButton;

  @NonNull
  public final ImageView thirdIntroPhoto;

  @NonNull
  public final TextView thirdIntroTitle;

  /**
   * Called only by bind, after each view has been checked for null.
   */
  private FragmentThirdIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView thirdIntroDescription, @NonNull Button thirdIntroNextButton,
      @NonNull ImageView thirdIntroPhoto, @NonNull TextView thirdIntroTitle) {
    this.rootView = rootView;
    this.thirdIntroDescription = thirdIntroDescription;
    this.thirdIntroNextButton = thirdIntroNextButton;
    this.thirdIntroPhoto = thirdIntroPhoto;
    this.thirdIntroTitle = thirdIntroTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThirdIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThirdIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attachment, when requested, happens through
    // addView, so the view returned here is the layout root. With attachToParent true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_third_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the description, next button, photo and title in that order. If both the photo and the
   * title are missing, the message names the photo.
   */
  @NonNull
  public static FragmentThirdIntroBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.third_intro_description;
      TextView thirdIntroDescription = ViewBindings.findChildViewById(rootView, id);
      if (thirdIntroDescription == null) {
        break missingId;
      }

      id = R.id.third_intro_next_button;
      Button thirdIntroNextButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdIntroNextButton == null) {
        break missingId;
      }

      id = R.id.third_intro_photo;
      ImageView thirdIntroPhoto = ViewBindings.findChildViewById(rootView, id);
      if (thirdIntroPhoto == null) {
        break missingId;
      }

      id = R.id.third_intro_title;
      TextView thirdIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (thirdIntroTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new FragmentThirdIntroBinding((ConstraintLayout) rootView, thirdIntroDescription,
          thirdIntroNextButton, thirdIntroPhoto, thirdIntroTitle);
    }
    // id holds the lookup that failed, because each assignment comes just before its own lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
