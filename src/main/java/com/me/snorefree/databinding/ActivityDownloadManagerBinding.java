/*
 * View binding for the activity_download_manager layout: a ScrollView root holding a required
 * LinearLayout and Toolbar. inflate passes the inflated root to bind, which finds both children in
 * order and throws a NullPointerException naming the first one it cannot find.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

public final class ActivityDownloadManagerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout downloadManagerMainLayout;

  @NonNull
  public final Toolbar myToolbar;

  private ActivityDownloadManagerBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout downloadManagerMainLayout, @NonNull Toolbar myToolbar) {
    this.rootView = rootView;
    this.downloadManagerMainLayout = downloadManagerMainLayout;
    this.myToolbar = myToolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the layout root is returned; a null parent with attachToParent
    // true fails on addView.
    View root = inflater.inflate(R.layout.activity_download_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadManagerBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break from this block reports the right view.
    missingId: {
      id = R.id.download_manager_main_layout;
      LinearLayout downloadManagerMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadManagerMainLayout == null) {
        break missingId;
      }

      id = R.id.my_toolbar;
      Toolbar myToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
        break missingId;
      }

      // The root must be a ScrollView or this cast fails.
      return new ActivityDownloadManagerBinding((ScrollView) rootView, downloadManagerMainLayout,
          myToolbar);
    }
    // The missing id is turned into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
