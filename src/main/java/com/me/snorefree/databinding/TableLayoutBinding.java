/*
 * Binds the table_layout layout, whose root is a ScrollView, to typed fields for a RelativeLayout
 * and a TableLayout found beneath it. The inflate overloads build the view tree and pass it to
 * bind, which resolves the two children by id and fails with a NullPointerException naming the
 * first one missing. The root is exposed both through getRoot and as exerciseScrollView, which are
 * the same object.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

public final class TableLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout exerciseRelativeLayout;

  /**
   * Same object as the root from getRoot; bind assigns it by casting rather than by an id lookup.
   */
  @NonNull
  public final ScrollView exerciseScrollView;

  @NonNull
  public final TableLayout exerciseTableLayout;

  private TableLayoutBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout exerciseRelativeLayout, @NonNull ScrollView exerciseScrollView,
      @NonNull TableLayout exerciseTableLayout) {
    this.rootView = rootView;
    this.exerciseRelativeLayout = exerciseRelativeLayout;
    this.exerciseScrollView = exerciseScrollView;
    this.exerciseTableLayout = exerciseTableLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned view is the ScrollView root; attaching is
    // then done by hand, which throws on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.table_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.exercise_relative_layout;
      RelativeLayout exerciseRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (exerciseRelativeLayout == null) {
        break missingId;
      }

      // The root is reused here without a check, so only exercise_relative_layout and
      // exercise_table_layout can trigger the missing-view error, in that order. The cast throws
      // ClassCastException for a root that is not a ScrollView.
      ScrollView exerciseScrollView = (ScrollView) rootView;

      id = R.id.exercise_table_layout;
      TableLayout exerciseTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (exerciseTableLayout == null) {
        break missingId;
      }

      // Both ScrollView arguments are the same object, so rootView and exerciseScrollView always
      // match.
      return new TableLayoutBinding((ScrollView) rootView, exerciseRelativeLayout,
          exerciseScrollView, exerciseTableLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
