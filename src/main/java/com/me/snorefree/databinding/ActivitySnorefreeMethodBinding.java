/*
 * Wraps a layout whose root is a LinearLayout and exposes a close image, a Material TabLayout and
 * a project VisibilityNotifyingViewPager found inside it. The inflate overloads create the view
 * tree and pass the root to bind. bind resolves the three ids in order and either constructs the
 * object or throws a NullPointerException naming the first id that is missing.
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

public final class ActivitySnorefreeMethodBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns a LinearLayout, and bind's cast fails with
   * ClassCastException if the layout's root is any other class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TabLayout snorefreeMethodTabLayout;

  /**
   * Looked up as the project pager type; a view of another class under this id makes the
   * assignment in bind throw ClassCastException rather than yield null.
   */
  @NonNull
  public final VisibilityNotifyingViewPager snorefreeMethodViewPager;

  private ActivitySnorefreeMethodBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull TabLayout snorefreeMethodTabLayout,
      @NonNull VisibilityNotifyingViewPager snorefreeMethodViewPager) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.snorefreeMethodTabLayout = snorefreeMethodTabLayout;
    this.snorefreeMethodViewPager = snorefreeMethodViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySnorefreeMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySnorefreeMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only shapes the root's LayoutParams, and addView does the
    // attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_snorefree_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySnorefreeMethodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run close_button, then snorefree_method_tab_layout, then snorefree_method_view_pager,
    // and the first one absent is the one named in the exception.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.snorefree_method_tab_layout;
      TabLayout snorefreeMethodTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (snorefreeMethodTabLayout == null) {
        break missingId;
      }

      id = R.id.snorefree_method_view_pager;
      VisibilityNotifyingViewPager snorefreeMethodViewPager = ViewBindings.findChildViewById(rootView, id);
      if (snorefreeMethodViewPager == null) {
        break missingId;
      }

      return new ActivitySnorefreeMethodBinding((LinearLayout) rootView, closeButton,
          snorefreeMethodTabLayout, snorefreeMethodViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
