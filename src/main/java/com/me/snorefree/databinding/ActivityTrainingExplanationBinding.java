/*
 * Wraps a layout whose root is a LinearLayout and exposes a close image, a Material TabLayout and
 * a project VisibilityNotifyingViewPager found inside it. The inflate overloads create the tree
 * and pass the root to bind. bind resolves the three ids in order and either builds the object or
 * throws a NullPointerException naming the first absent id.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.me.snorefree.R;
import com.me.snorefree.components.VisibilityNotifyingViewPager;

public final class ActivityTrainingExplanationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TabLayout trainingExplanationTabLayout;

  /**
   * Typed as the project pager class; bind's assignment throws ClassCastException if the layout
   * puts a view of another class under this id.
   */
  @NonNull
  public final VisibilityNotifyingViewPager trainingExplanationViewPager;

  private ActivityTrainingExplanationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull TabLayout trainingExplanationTabLayout,
      @NonNull VisibilityNotifyingViewPager trainingExplanationViewPager) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.trainingExplanationTabLayout = trainingExplanationTabLayout;
    this.trainingExplanationViewPager = trainingExplanationViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrainingExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainingExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies LayoutParams at inflation; attaching happens through
    // addView below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_training_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrainingExplanationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run close_button, then training_explanation_tab_layout, then
    // training_explanation_view_pager. If only the last two were absent, the message would name
    // the tab layout, since it is checked first.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.training_explanation_tab_layout;
      TabLayout trainingExplanationTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (trainingExplanationTabLayout == null) {
        break missingId;
      }

      id = R.id.training_explanation_view_pager;
      VisibilityNotifyingViewPager trainingExplanationViewPager = ViewBindings.findChildViewById(rootView, id);
      if (trainingExplanationViewPager == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; the cast requires a LinearLayout root
      // and throws ClassCastException otherwise.
      return new ActivityTrainingExplanationBinding((LinearLayout) rootView, closeButton,
          trainingExplanationTabLayout, trainingExplanationViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
