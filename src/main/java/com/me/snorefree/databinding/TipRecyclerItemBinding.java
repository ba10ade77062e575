/*
 * Binds the tip_recycler_item layout to typed fields for an icon, a background image, a title and
 * a subtitle inside a LinearLayout root. The inflate overloads build the view tree and delegate to
 * bind, which resolves each child by id and throws a NullPointerException naming the first one
 * missing. The root is exposed both through getRoot and as tipItem, which are the same object.
 * Lookups run in the order icon, subtitle, tip_background, title.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

public final class TipRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView tipBackground;

  /**
   * Same object as the root from getRoot; bind fills it by casting the root instead of searching
   * for a child.
   */
  @NonNull
  public final LinearLayout tipItem;

  @NonNull
  public final TextView title;

  private TipRecyclerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView subtitle, @NonNull ImageView tipBackground,
      @NonNull LinearLayout tipItem, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.subtitle = subtitle;
    this.tipBackground = tipBackground;
    this.tipItem = tipItem;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the item root rather than the parent; a later manual addView
    // attaches it and throws if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.tip_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipRecyclerItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id, which is then reported.
    int id;
    // Because subtitle is checked before tip_background, a layout missing both reports subtitle.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tip_background;
      ImageView tipBackground = ViewBindings.findChildViewById(rootView, id);
      if (tipBackground == null) {
        break missingId;
      }

      // This step has no lookup, so it can never break out; id keeps the tip_background value
      // until the title step. The cast throws ClassCastException for a root that is not a
      // LinearLayout.
      LinearLayout tipItem = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all four child lookups succeed; rootView and tipItem receive the same
      // object.
      return new TipRecyclerItemBinding((LinearLayout) rootView, icon, subtitle, tipBackground,
          tipItem, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
