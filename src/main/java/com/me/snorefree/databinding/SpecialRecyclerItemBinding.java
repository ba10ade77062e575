/*
 * Binds the special_recycler_item layout to typed fields for its lock, background and main icons
 * and its title and subtitle texts. The inflate overloads build the layout and delegate to bind,
 * which resolves each child by id and fails with a NullPointerException naming the first absent
 * one. The root LinearLayout is exposed twice, through getRoot and as specialItem, and both refer
 * to the same object. Lookups run in the order lock_icon, special_background, special_icon,
 * subtitle, title, which decides the reported id when several are missing.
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

public final class SpecialRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final ImageView specialBackground;

  @NonNull
  public final ImageView specialIcon;

  /**
   * The same view as the root returned by getRoot, not a separate child; bind fills it by casting
   * the root instead of searching.
   */
  @NonNull
  public final LinearLayout specialItem;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private SpecialRecyclerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView lockIcon,
      @NonNull ImageView specialBackground, @NonNull ImageView specialIcon,
      @NonNull LinearLayout specialItem, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.lockIcon = lockIcon;
    this.specialBackground = specialBackground;
    this.specialIcon = specialIcon;
    this.specialItem = specialItem;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView returns the item root rather than the parent;
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.special_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialRecyclerItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.lock_icon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.special_background;
      ImageView specialBackground = ViewBindings.findChildViewById(rootView, id);
      if (specialBackground == null) {
        break missingId;
      }

      id = R.id.special_icon;
      ImageView specialIcon = ViewBindings.findChildViewById(rootView, id);
      if (specialIcon == null) {
        break missingId;
      }

      // No lookup and no null check here, so this step can never break out; id still holds
      // special_icon until the subtitle step overwrites it. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout specialItem = (LinearLayout) rootView;

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all five child lookups succeed; rootView and specialItem receive the
      // same object.
      return new SpecialRecyclerItemBinding((LinearLayout) rootView, lockIcon, specialBackground,
          specialIcon, specialItem, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
