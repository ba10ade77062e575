/*
 * Wraps an inflated coaching timer layout whose root is a CoachingTimerLayout; with no child views
 * to look up, bind only checks and casts the root, and inflate feeds freshly inflated views into
 * bind.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.me.snorefree.R;
import com.me.snorefree.customView.CoachingTimerLayout;

import java.util.Objects;

public final class CoachingTimerLayoutBinding implements ViewBinding {
  @NonNull
  private final CoachingTimerLayout rootView;

  private CoachingTimerLayoutBinding(@NonNull CoachingTimerLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoachingTimerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoachingTimerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoachingTimerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coaching_timer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoachingTimerLayoutBinding bind(@NonNull View rootView) {
    // A null rootView fails here with a NullPointerException whose message is rootView; a non-null
    // root of another type fails at the cast below with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    return new CoachingTimerLayoutBinding((CoachingTimerLayout) rootView);
  }
}
