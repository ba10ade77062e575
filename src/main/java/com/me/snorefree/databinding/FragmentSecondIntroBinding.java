/*
 * Gives typed access to the fragment_second_intro layout: a ConstraintLayout root with a title, a
 * description, a photo and a next button. The inflate overloads build the view tree and pass its
 * root to bind, which looks up each child by id and creates the object only once all four are
 * found. A missing child makes bind throw a NullPointerException naming its resource, so a
 * returned binding never has a null field.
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

public final class FragmentSecondIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView secondIntroDescription;

  @NonNull
  public final Button secondIntroNextButton;

  @NonNull
  public final ImageView secondIntroPhoto;

  @NonNull
  public final TextView secondIntroTitle;

  /**
   * Reachable only from bind, after every child lookup has succeeded.
   */
  private FragmentSecondIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView secondIntroDescription, @NonNull Button secondIntroNextButton,
      @NonNull ImageView secondIntroPhoto, @NonNull TextView secondIntroTitle) {
    this.rootView = rootView;
    this.secondIntroDescription = secondIntroDescription;
    this.secondIntroNextButton = secondIntroNextButton;
    this.secondIntroPhoto = secondIntroPhoto;
    this.secondIntroTitle = secondIntroTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecondIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecondIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build LayoutParams; the root is added to it
    // separately so that bind receives the root itself.
    View root = inflater.inflate(R.layout.fragment_second_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecondIntroBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so a break carries the id of the view that failed,
    // checked in the order description, next button, photo, title.
    missingId: {
      id = R.id.second_intro_description;
      TextView secondIntroDescription = ViewBindings.findChildViewById(rootView, id);
      if (secondIntroDescription == null) {
        break missingId;
      }

      id = R.id.second_intro_next_button;
      Button secondIntroNextButton = ViewBindings.findChildViewById(rootView, id);
      if (secondIntroNextButton == null) {
        break missingId;
      }

      id = R.id.second_intro_photo;
      ImageView secondIntroPhoto = ViewBindings.findChildViewById(rootView, id);
      if (secondIntroPhoto == null) {
        break missingId;
      }

      id = R.id.second_intro_title;
      TextView secondIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondIntroTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentSecondIntroBinding((ConstraintLayout) rootView, secondIntroDescription,
          secondIntroNextButton, secondIntroPhoto, secondIntroTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing title yields
    // a message ending in id/second_intro_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
