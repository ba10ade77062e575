/*
 * View binding for the activity_all_videos layout: a ScrollView root with one required
 * RelativeLayout child. bind returns the binding when the child is found and otherwise throws a
 * NullPointerException naming its id.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

public final class ActivityAllVideosBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout exerciseRelativeLayout;

  private ActivityAllVideosBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout exerciseRelativeLayout) {
    this.rootView = rootView;
    this.exerciseRelativeLayout = exerciseRelativeLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllVideosBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the root is returned; attaching, if asked for, follows and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_all_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllVideosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the other bindings, the id is only stored on the failure path; with a single
      // lookup, that still leaves id set before the throw below.
      RelativeLayout exerciseRelativeLayout = ViewBindings.findChildViewById(rootView, R.id.exercise_relative_layout);
      if (exerciseRelativeLayout == null) {
        id = R.id.exercise_relative_layout;
        break missingId;
      }

      // The root must be a ScrollView or this cast fails.
      return new ActivityAllVideosBinding((ScrollView) rootView, exerciseRelativeLayout);
    }
    // getResourceName gives the full package:type/name form of the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
