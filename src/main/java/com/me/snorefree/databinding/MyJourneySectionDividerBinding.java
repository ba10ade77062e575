package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.me.snorefree.R;

/**
 * A view binding class for the view "res/layout/my_journey_section_divider.xml".
 * <p>
 * Instances of this class provide access to the root view.
 * <p>
 * You should not instantiate this class directly, instead use the {@link #inflate} or
 * {@link #bind} static methods.
 */
public final class MyJourneySectionDividerBinding implements ViewBinding {
  /**
   * This layout exposes no child views by id, so the binding holds only the root, which may be any
   * View type.
   */
  @NonNull
  private final View rootView;

  private MyJourneySectionDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MyJourneySectionDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyJourneySectionDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching happens below, so the returned binding
    // wraps the root and not the parent.
    View root = inflater.inflate(R.layout.my_journey_section_divider, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyJourneySectionDividerBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time. This check makes a null root fail here with a named
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MyJourneySectionDividerBinding(rootView);
  }
}
