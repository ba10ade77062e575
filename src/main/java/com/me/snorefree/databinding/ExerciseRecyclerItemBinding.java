/*
 * Binds an exercise list item: a LinearLayout root with a difficulty image, a title, a subtitle
 * and a video image. inflate builds the tree and passes it to bind, which looks each child up by
 * id in order and returns a fully populated binding or throws naming the first id not found.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

public final class ExerciseRecyclerItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; every other field is a view found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView recyclerItemDifficultyImage;

  @NonNull
  public final TextView recyclerItemSubtitle;

  @NonNull
  public final TextView recyclerItemTitle;

  @NonNull
  public final ImageView recyclerItemVideo;

  private ExerciseRecyclerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView recyclerItemDifficultyImage, @NonNull TextView recyclerItemSubtitle,
      @NonNull TextView recyclerItemTitle, @NonNull ImageView recyclerItemVideo) {
    this.rootView = rootView;
    this.recyclerItemDifficultyImage = recyclerItemDifficultyImage;
    this.recyclerItemSubtitle = recyclerItemSubtitle;
    this.recyclerItemTitle = recyclerItemTitle;
    this.recyclerItemVideo = recyclerItemVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.exercise_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseRecyclerItemBinding bind(@NonNull View rootView) {
    int id;
    // With difficulty image, subtitle and title found but recycler_item_video absent, id holds
    // R.id.recycler_item_video when the block is left, and the message shows that id's resource
    // name.
    missingId: {
      id = R.id.recycler_item_difficulty_image;
      ImageView recyclerItemDifficultyImage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemDifficultyImage == null) {
        break missingId;
      }

      id = R.id.recycler_item_subtitle;
      TextView recyclerItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemSubtitle == null) {
        break missingId;
      }

      id = R.id.recycler_item_title;
      TextView recyclerItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemTitle == null) {
        break missingId;
      }

      id = R.id.recycler_item_video;
      ImageView recyclerItemVideo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItemVideo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException after every
      // lookup has succeeded.
      return new ExerciseRecyclerItemBinding((LinearLayout) rootView, recyclerItemDifficultyImage,
          recyclerItemSubtitle, recyclerItemTitle, recyclerItemVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
