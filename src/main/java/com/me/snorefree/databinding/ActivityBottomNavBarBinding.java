/*
 * View binding for the activity_bottom_nav_bar layout, whose ConstraintLayout root also serves as
 * the container field. bind looks up the fragment holder and the bottom navigation view in that
 * order and throws a NullPointerException naming the first one it cannot find.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.me.snorefree.R;

public final class ActivityBottomNavBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout fragmentHolder;

  @NonNull
  public final BottomNavigationView navigation;

  private ActivityBottomNavBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull LinearLayout fragmentHolder,
      @NonNull BottomNavigationView navigation) {
    this.rootView = rootView;
    this.container = container;
    this.fragmentHolder = fragmentHolder;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBottomNavBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBottomNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the root itself is returned; adding it to parent below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_bottom_nav_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBottomNavBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is not searched for; the root is cast directly, so a root of any other type
      // fails here before any lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // id is set before each lookup so a break reports the view that was missing.
      id = R.id.fragment_holder;
      LinearLayout fragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHolder == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      // The root is passed twice: once as the root and once as container.
      return new ActivityBottomNavBarBinding((ConstraintLayout) rootView, container, fragmentHolder,
          navigation);
    }
    // Reached only by a break; id names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
