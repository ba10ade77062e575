/*
 * Wraps a layout with a ConstraintLayout root and exposes seven child views: two progress bars,
 * two text views, a button, a LinearLayout and a VideoView. inflate builds the tree from the
 * layout resource and passes the root to bind. bind finds each id in a fixed order and either
 * constructs the object or ends in a NullPointerException carrying the resource name of the first
 * missing id.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

public final class ActivityStreamingPocBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * buffering and videoprogress share the ProgressBar type, so they are told apart only by the ids
   * bind uses to find them.
   */
  @NonNull
  public final ProgressBar buffering;

  @NonNull
  public final TextView currenttime;

  @NonNull
  public final Button play;

  @NonNull
  public final LinearLayout testLayout;

  @NonNull
  public final TextView totaltime;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final ProgressBar videoprogress;

  private ActivityStreamingPocBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar buffering, @NonNull TextView currenttime, @NonNull Button play,
      @NonNull LinearLayout testLayout, @NonNull TextView totaltime, @NonNull VideoView videoView,
      @NonNull ProgressBar videoprogress) {
    this.rootView = rootView;
    this.buffering = buffering;
    this.currenttime = currenttime;
    this.play = play;
    this.testLayout = testLayout;
    this.totaltime = totaltime;
    this.videoView = videoView;
    this.videoprogress = videoprogress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStreamingPocBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's XML layout attributes are not converted into container
    // params; the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStreamingPocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is carried out by addView, not by the inflater, so bind always receives the
    // layout's own root; a true flag with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_streaming_poc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStreamingPocBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven lookups run in field order, and a break leaves id on the one that failed. For example,
    // if only videoView were missing, the first five checks pass, the sixth breaks with id equal
    // to R.id.videoView, and videoprogress is never searched.
    missingId: {
      id = R.id.buffering;
      ProgressBar buffering = ViewBindings.findChildViewById(rootView, id);
      if (buffering == null) {
        break missingId;
      }

      id = R.id.currenttime;
      TextView currenttime = ViewBindings.findChildViewById(rootView, id);
      if (currenttime == null) {
        break missingId;
      }

      id = R.id.play;
      Button play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.test_layout;
      LinearLayout testLayout = ViewBindings.findChildViewById(rootView, id);
      if (testLayout == null) {
        break missingId;
      }

      id = R.id.totaltime;
      TextView totaltime = ViewBindings.findChildViewById(rootView, id);
      if (totaltime == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.videoprogress;
      ProgressBar videoprogress = ViewBindings.findChildViewById(rootView, id);
      if (videoprogress == null) {
        break missingId;
      }

      // Every lookup succeeded, so all seven fields are non-null; the cast requires the layout's
      // root to be a ConstraintLayout.
      return new ActivityStreamingPocBinding((ConstraintLayout) rootView, buffering, currenttime,
          play, testLayout, totaltime, videoView, videoprogress);
    }
    // Only reached through a break; the resources lookup for the name happens just on this failure
    // path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
