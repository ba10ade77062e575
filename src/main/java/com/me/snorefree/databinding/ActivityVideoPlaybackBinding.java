/*
 * Wraps a layout with a ConstraintLayout root and exposes eight views from it, among them a
 * VideoView, two progress bars, two text views, a close image, a RelativeLayout and a
 * LinearLayout. inflate turns the layout resource into views and hands the root to bind. bind
 * checks each required id in a fixed order and either builds the object through the private
 * constructor or stops at the first missing id. In that case it throws a NullPointerException with
 * the id's resource name. Every field is final and non-null once an instance exists.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

public final class ActivityVideoPlaybackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * circularProgressBar and loadingIndicator are both ProgressBars and differ only by the ids bind
   * uses to find them.
   */
  @NonNull
  public final ProgressBar circularProgressBar;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final VideoView playbackVideoView;

  @NonNull
  public final TextView progressTimerText;

  @NonNull
  public final TextView subtitlesView;

  @NonNull
  public final RelativeLayout timerLayout;

  @NonNull
  public final LinearLayout videoViewInvisibleLayout;

  /**
   * Private; bind is the only caller and passes its arguments only after checking each for null.
   */
  private ActivityVideoPlaybackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar circularProgressBar, @NonNull ImageView closeButton,
      @NonNull ProgressBar loadingIndicator, @NonNull VideoView playbackVideoView,
      @NonNull TextView progressTimerText, @NonNull TextView subtitlesView,
      @NonNull RelativeLayout timerLayout, @NonNull LinearLayout videoViewInvisibleLayout) {
    this.rootView = rootView;
    this.circularProgressBar = circularProgressBar;
    this.closeButton = closeButton;
    this.loadingIndicator = loadingIndicator;
    this.playbackVideoView = playbackVideoView;
    this.progressTimerText = progressTimerText;
    this.subtitlesView = subtitlesView;
    this.timerLayout = timerLayout;
    this.videoViewInvisibleLayout = videoViewInvisibleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, so the inflater returns this
    // layout's root and not the parent. addView then attaches it, which throws a
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_video_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlaybackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eight lookups run in field order. For example, if subtitles_view and timer_layout were both
    // absent, the sixth check breaks with id equal to R.id.subtitles_view, and timer_layout is
    // never looked up.
    missingId: {
      id = R.id.circularProgressBar;
      ProgressBar circularProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBar == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.playback_video_view;
      VideoView playbackVideoView = ViewBindings.findChildViewById(rootView, id);
      if (playbackVideoView == null) {
        break missingId;
      }

      id = R.id.progress_timer_text;
      TextView progressTimerText = ViewBindings.findChildViewById(rootView, id);
      if (progressTimerText == null) {
        break missingId;
      }

      id = R.id.subtitles_view;
      TextView subtitlesView = ViewBindings.findChildViewById(rootView, id);
      if (subtitlesView == null) {
        break missingId;
      }

      id = R.id.timer_layout;
      RelativeLayout timerLayout = ViewBindings.findChildViewById(rootView, id);
      if (timerLayout == null) {
        break missingId;
      }

      id = R.id.videoView_invisible_layout;
      LinearLayout videoViewInvisibleLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoViewInvisibleLayout == null) {
        break missingId;
      }

      // All eight views were found; the root is cast to ConstraintLayout, which throws
      // ClassCastException for any other root class.
      return new ActivityVideoPlaybackBinding((ConstraintLayout) rootView, circularProgressBar,
          closeButton, loadingIndicator, playbackVideoView, progressTimerText, subtitlesView,
          timerLayout, videoViewInvisibleLayout);
    }
    // Only reached through a break; getResourceName turns the numeric id into a package:type/name
    // string, so the message names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
