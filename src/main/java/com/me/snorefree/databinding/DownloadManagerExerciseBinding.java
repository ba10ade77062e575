/*
 * Binds the views of a download manager exercise row, covering its image, title, progress text,
 * size text and remove button, under a LinearLayout root. inflate creates the layout's view tree
 * and forwards it to bind, which finds each required child by id in turn; the first missing one
 * stops the search and triggers an exception carrying its resource name. downloadExerciseLayout is
 * the root itself, not a separate child.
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

public final class DownloadManagerExerciseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView downloadExerciseImage;

  /**
   * Holds the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout downloadExerciseLayout;

  @NonNull
  public final TextView downloadExerciseTitle;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final ImageView removeDownloadButton;

  @NonNull
  public final TextView size;

  private DownloadManagerExerciseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView downloadExerciseImage, @NonNull LinearLayout downloadExerciseLayout,
      @NonNull TextView downloadExerciseTitle, @NonNull TextView progressText,
      @NonNull ImageView removeDownloadButton, @NonNull TextView size) {
    this.rootView = rootView;
    this.downloadExerciseImage = downloadExerciseImage;
    this.downloadExerciseLayout = downloadExerciseLayout;
    this.downloadExerciseTitle = downloadExerciseTitle;
    this.progressText = progressText;
    this.removeDownloadButton = removeDownloadButton;
    this.size = size;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadManagerExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadManagerExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the explicit addView below is the only attachment
    // path.
    View root = inflater.inflate(R.layout.download_manager_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadManagerExerciseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: image, title, progress, remove button, size. If only size is
    // absent, four lookups succeed, id is left at R.id.size, and the exception names that id.
    missingId: {
      id = R.id.download_exercise_image;
      ImageView downloadExerciseImage = ViewBindings.findChildViewById(rootView, id);
      if (downloadExerciseImage == null) {
        break missingId;
      }

      // Cast rather than lookup; it throws ClassCastException when the root is not a LinearLayout.
      LinearLayout downloadExerciseLayout = (LinearLayout) rootView;

      id = R.id.download_exercise_title;
      TextView downloadExerciseTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadExerciseTitle == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.remove_download_button;
      ImageView removeDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (removeDownloadButton == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      return new DownloadManagerExerciseBinding((LinearLayout) rootView, downloadExerciseImage,
          downloadExerciseLayout, downloadExerciseTitle, progressText, removeDownloadButton, size);
    }
    // Reached only through a break, so id always names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
