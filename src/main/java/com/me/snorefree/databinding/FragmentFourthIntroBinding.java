/*
 * Inflates or wraps the fragment_fourth_intro layout and exposes five required views as final
 * fields: an image, a description, a title and two buttons. The inflate overloads build the view
 * tree and delegate to bind. bind verifies each id in order and throws a NullPointerException
 * naming the first one it cannot find. Only when all five are found does it create the binding.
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

public final class FragmentFourthIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fourthIntroDarioVideo;

  @NonNull
  public final TextView fourthIntroDescription;

  @NonNull
  public final Button fourthIntroDoneButton;

  @NonNull
  public final Button fourthIntroStartVideoButton;

  @NonNull
  public final TextView fourthIntroTitle;

  /**
   * Takes views that bind has already found and checked for null; the constructor only stores
   * them.
   */
  private FragmentFourthIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fourthIntroDarioVideo, @NonNull TextView fourthIntroDescription,
      @NonNull Button fourthIntroDoneButton, @NonNull Button fourthIntroStartVideoButton,
      @NonNull TextView fourthIntroTitle) {
    this.rootView = rootView;
    this.fourthIntroDarioVideo = fourthIntroDarioVideo;
    this.fourthIntroDescription = fourthIntroDescription;
    this.fourthIntroDoneButton = fourthIntroDoneButton;
    this.fourthIntroStartVideoButton = fourthIntroStartVideoButton;
    this.fourthIntroTitle = fourthIntroTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFourthIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFourthIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the layout root comes back. A non-null parent only lends its
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_fourth_intro, parent, false);
    // A true attachToParent with a null parent fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFourthIntroBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the error path with id still set to the id being searched. This is
    // how the message can name the exact missing view.
    missingId: {
      id = R.id.fourth_intro_dario_video;
      ImageView fourthIntroDarioVideo = ViewBindings.findChildViewById(rootView, id);
      if (fourthIntroDarioVideo == null) {
        break missingId;
      }

      id = R.id.fourth_intro_description;
      TextView fourthIntroDescription = ViewBindings.findChildViewById(rootView, id);
      if (fourthIntroDescription == null) {
        break missingId;
      }

      // Both buttons are required, so a layout without either one cannot be bound at all.
      id = R.id.fourth_intro_done_button;
      Button fourthIntroDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthIntroDoneButton == null) {
        break missingId;
      }

      id = R.id.fourth_intro_start_video_button;
      Button fourthIntroStartVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthIntroStartVideoButton == null) {
        break missingId;
      }

      id = R.id.fourth_intro_title;
      TextView fourthIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (fourthIntroTitle == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed. A root that is not a ConstraintLayout fails in
      // this cast with ClassCastException.
      return new FragmentFourthIntroBinding((ConstraintLayout) rootView, fourthIntroDarioVideo,
          fourthIntroDescription, fourthIntroDoneButton, fourthIntroStartVideoButton,
          fourthIntroTitle);
    }
    // Converts the id to a name such as com.me.snorefree:id/fourth_intro_title for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
