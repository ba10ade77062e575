/*
 * Connects the main splash layout to typed references: a splash ImageView and a vertical Guideline
 * under a ConstraintLayout root. The inflate methods build the tree and then call bind. bind
 * requires both views by id before the private constructor stores them in final fields.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mainSplash;

  @NonNull
  public final Guideline verticalCenterGuideline;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mainSplash,
      @NonNull Guideline verticalCenterGuideline) {
    this.rootView = rootView;
    this.mainSplash = mainSplash;
    this.verticalCenterGuideline = verticalCenterGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflated root, not the parent, is returned; attaching, if
    // requested, follows by hand.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // With attachToParent true, parent must be non-null or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.main_splash;
      ImageView mainSplash = ViewBindings.findChildViewById(rootView, id);
      if (mainSplash == null) {
        break missingId;
      }

      id = R.id.vertical_center_guideline;
      // A Guideline is an invisible ConstraintLayout helper, but it is still a view in the tree,
      // so a layout without it fails binding just as a missing image would.
      Guideline verticalCenterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalCenterGuideline == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, mainSplash,
          verticalCenterGuideline);
    }
    // For example, if main_splash is absent, the first check breaks with its id and the message
    // ends with id/main_splash; the guideline is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
