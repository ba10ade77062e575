/*
 * Inflates or wraps the fragment_first_intro layout and holds thirteen required child views as
 * final fields. They form four groups of titles, descriptions and images, and all of them must
 * exist in this single layout. The first group also has a next button. Both inflate overloads
 * create the view hierarchy and pass its root to bind. bind checks each id in turn, reports the
 * first missing one as a NullPointerException, and builds the binding only when all thirteen are
 * present. The resulting object is a fixed set of view references and keeps no state of its own.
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

/**
 * Each public field points at a view inside the tree returned by getRoot. A field stays valid only
 * as long as the caller keeps that tree.
 */
public final class FragmentFirstIntroBinding implements ViewBinding {
  /**
   * The layout root received by bind. getRoot returns it typed as ConstraintLayout, which is the
   * type the view tree is attached by.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstIntroDescription;

  @NonNull
  public final Button firstIntroNextButton;

  @NonNull
  public final ImageView firstIntroPhoto;

  @NonNull
  public final TextView firstIntroTitle;

  @NonNull
  public final ImageView fourthIntroDarioVideo;

  @NonNull
  public final TextView fourthIntroDescription;

  @NonNull
  public final TextView fourthIntroTitle;

  @NonNull
  public final TextView secondIntroDescription;

  @NonNull
  public final ImageView secondIntroPhoto;

  @NonNull
  public final TextView secondIntroTitle;

  @NonNull
  public final TextView thirdIntroDescription;

  @NonNull
  public final ImageView thirdIntroPhoto;

  @NonNull
  public final TextView thirdIntroTitle;

  /**
   * Private, so bind is the only path that produces an instance, and every argument has already
   * been checked for null there.
   */
  private FragmentFirstIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstIntroDescription, @NonNull Button firstIntroNextButton,
      @NonNull ImageView firstIntroPhoto, @NonNull TextView firstIntroTitle,
      @NonNull ImageView fourthIntroDarioVideo, @NonNull TextView fourthIntroDescription,
      @NonNull TextView fourthIntroTitle, @NonNull TextView secondIntroDescription,
      @NonNull ImageView secondIntroPhoto, @NonNull TextView secondIntroTitle,
      @NonNull TextView thirdIntroDescription, @NonNull ImageView thirdIntroPhoto,
      @NonNull TextView thirdIntroTitle) {
    this.rootView = rootView;
    this.firstIntroDescription = firstIntroDescription;
    this.firstIntroNextButton = firstIntroNextButton;
    this.firstIntroPhoto = firstIntroPhoto;
    this.firstIntroTitle = firstIntroTitle;
    this.fourthIntroDarioVideo = fourthIntroDarioVideo;
    this.fourthIntroDescription = fourthIntroDescription;
    this.fourthIntroTitle = fourthIntroTitle;
    this.secondIntroDescription = secondIntroDescription;
    this.secondIntroPhoto = secondIntroPhoto;
    this.secondIntroTitle = secondIntroTitle;
    this.thirdIntroDescription = thirdIntroDescription;
    this.thirdIntroPhoto = thirdIntroPhoto;
    this.thirdIntroTitle = thirdIntroTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for callers without a container. It behaves like the three-argument form with
   * a null parent and no attaching.
   */
  @NonNull
  public static FragmentFirstIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirstIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as this layout's own root,
    // whatever parent is given. The parent, when not null, only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_first_intro, parent, false);
    // Attaching is a separate addView so that bind still receives the layout root. Passing true
    // with a null parent reaches addView on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirstIntroBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps past the return to the error path below. At that point id holds the id
    // of the view that was not found.
    missingId: {
      // The order of these checks decides which view the error names when several are absent. The
      // first group is checked first, then the last group, then the second and third groups.
      id = R.id.first_intro_description;
      TextView firstIntroDescription = ViewBindings.findChildViewById(rootView, id);
      if (firstIntroDescription == null) {
        break missingId;
      }

      id = R.id.first_intro_next_button;
      Button firstIntroNextButton = ViewBindings.findChildViewById(rootView, id);
      if (firstIntroNextButton == null) {
        break missingId;
      }

      id = R.id.first_intro_photo;
      ImageView firstIntroPhoto = ViewBindings.findChildViewById(rootView, id);
      if (firstIntroPhoto == null) {
        break missingId;
      }

      id = R.id.first_intro_title;
      TextView firstIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstIntroTitle == null) {
        break missingId;
      }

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

      id = R.id.fourth_intro_title;
      TextView fourthIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (fourthIntroTitle == null) {
        break missingId;
      }

      id = R.id.second_intro_description;
      TextView secondIntroDescription = ViewBindings.findChildViewById(rootView, id);
      if (secondIntroDescription == null) {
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

      id = R.id.third_intro_description;
      TextView thirdIntroDescription = ViewBindings.findChildViewById(rootView, id);
      if (thirdIntroDescription == null) {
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

      // Reached only when all thirteen lookups are non-null. The root cast comes last, so a root
      // that is not a ConstraintLayout raises ClassCastException here.
      return new FragmentFirstIntroBinding((ConstraintLayout) rootView, firstIntroDescription,
          firstIntroNextButton, firstIntroPhoto, firstIntroTitle, fourthIntroDarioVideo,
          fourthIntroDescription, fourthIntroTitle, secondIntroDescription, secondIntroPhoto,
          secondIntroTitle, thirdIntroDescription, thirdIntroPhoto, thirdIntroTitle);
    }
    // getResourceName yields a name such as com.me.snorefree:id/third_intro_title. It throws
    // Resources.NotFoundException if the id does not belong to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
