/*
 * Wraps the views of the activity_my_day_reward layout, including a GifImageView from the
 * pl.droidsonroids.gif library. inflate builds the tree without attaching it during inflation and
 * hands it to bind. bind looks up the ten child views in order and either constructs the binding
 * with the ConstraintLayout root or throws, naming the first id it could not find. All fields are
 * final, so they keep pointing to the views found at bind time.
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

import pl.droidsonroids.gif.GifImageView;

public final class ActivityMyDayRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout gifLayout;

  @NonNull
  public final TextView gifLayoutSubtitle;

  @NonNull
  public final TextView gifLayoutTitle;

  @NonNull
  public final ImageView goodieImage;

  @NonNull
  public final LinearLayout goodieLayout;

  @NonNull
  public final TextView goodieText;

  @NonNull
  public final Button myDayRewardNextButton;

  /**
   * Typed as the library's GifImageView, so bind throws a ClassCastException if the layout puts
   * another widget class under my_day_reward_success_gif.
   */
  @NonNull
  public final GifImageView myDayRewardSuccessGif;

  /**
   * An ImageView rather than a Button; bind only requires that the view under share_button be an
   * ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final TextView shareText;

  private ActivityMyDayRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout gifLayout, @NonNull TextView gifLayoutSubtitle,
      @NonNull TextView gifLayoutTitle, @NonNull ImageView goodieImage,
      @NonNull LinearLayout goodieLayout, @NonNull TextView goodieText,
      @NonNull Button myDayRewardNextButton, @NonNull GifImageView myDayRewardSuccessGif,
      @NonNull ImageView shareButton, @NonNull TextView shareText) {
    this.rootView = rootView;
    this.gifLayout = gifLayout;
    this.gifLayoutSubtitle = gifLayoutSubtitle;
    this.gifLayoutTitle = gifLayoutTitle;
    this.goodieImage = goodieImage;
    this.goodieLayout = goodieLayout;
    this.goodieText = goodieText;
    this.myDayRewardNextButton = myDayRewardNextButton;
    this.myDayRewardSuccessGif = myDayRewardSuccessGif;
    this.shareButton = shareButton;
    this.shareText = shareText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyDayRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false so that the returned root is the layout's own
   * ConstraintLayout, then adds it to parent if requested; parent must be non-null in that case.
   */
  @NonNull
  public static ActivityMyDayRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_day_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyDayRewardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order, and the first null breaks out with id unchanged. If
    // gifLayout, gif_layout_subtitle and gif_layout_title are present but goodie_image is not, the
    // message names goodie_image and the later views are never searched.
    missingId: {
      id = R.id.gifLayout;
      LinearLayout gifLayout = ViewBindings.findChildViewById(rootView, id);
      if (gifLayout == null) {
        break missingId;
      }

      id = R.id.gif_layout_subtitle;
      TextView gifLayoutSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (gifLayoutSubtitle == null) {
        break missingId;
      }

      id = R.id.gif_layout_title;
      TextView gifLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (gifLayoutTitle == null) {
        break missingId;
      }

      id = R.id.goodie_image;
      ImageView goodieImage = ViewBindings.findChildViewById(rootView, id);
      if (goodieImage == null) {
        break missingId;
      }

      id = R.id.goodieLayout;
      LinearLayout goodieLayout = ViewBindings.findChildViewById(rootView, id);
      if (goodieLayout == null) {
        break missingId;
      }

      id = R.id.goodie_text;
      TextView goodieText = ViewBindings.findChildViewById(rootView, id);
      if (goodieText == null) {
        break missingId;
      }

      id = R.id.my_day_reward_next_button;
      Button myDayRewardNextButton = ViewBindings.findChildViewById(rootView, id);
      if (myDayRewardNextButton == null) {
        break missingId;
      }

      id = R.id.my_day_reward_success_gif;
      GifImageView myDayRewardSuccessGif = ViewBindings.findChildViewById(rootView, id);
      if (myDayRewardSuccessGif == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.share_text;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null; a root of any class other than
      // ConstraintLayout throws a ClassCastException here.
      return new ActivityMyDayRewardBinding((ConstraintLayout) rootView, gifLayout,
          gifLayoutSubtitle, gifLayoutTitle, goodieImage, goodieLayout, goodieText,
          myDayRewardNextButton, myDayRewardSuccessGif, shareButton, shareText);
    }
    // Resolves the failed id to a package:id/entry name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
