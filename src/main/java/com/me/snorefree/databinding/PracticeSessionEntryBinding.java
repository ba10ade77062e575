package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

/**
 * A view binding class for the view "res/layout/practice_session_entry.xml".
 * <p>
 * Instances of this class provide type-safe access to the views which have an ID specified in the
 * corresponding layout XML file.
 * <p>
 * You should not instantiate this class directly, instead use the {@link #inflate} or
 * {@link #bind} static methods.
 */
public final class PracticeSessionEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView entryDate;

  @NonNull
  public final TextView entryDuration;

  @NonNull
  public final ImageView entryEditIcon;

  /**
   * Private, so a binding always carries all three children located by bind.
   */
  private PracticeSessionEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView entryDate, @NonNull TextView entryDuration,
      @NonNull ImageView entryEditIcon) {
    this.rootView = rootView;
    this.entryDate = entryDate;
    this.entryDuration = entryDuration;
    this.entryEditIcon = entryEditIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeSessionEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeSessionEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's LayoutParams. The root is attached below, so the
    // root, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.practice_session_entry, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * entry_date, entry_duration and entry_edit_icon must all exist below rootView. A missing one
   * throws NullPointerException naming it, checked in that order.
   */
  @NonNull
  public static PracticeSessionEntryBinding bind(@NonNull View rootView) {
    // Look up each required child view; leave the block at the first one that is missing.
    int id;
    // id is set before each lookup, so after a break it is the id that was not found.
    missingId: {
      id = R.id.entry_date;
      TextView entryDate = ViewBindings.findChildViewById(rootView, id);
      if (entryDate == null) {
        break missingId;
      }

      id = R.id.entry_duration;
      TextView entryDuration = ViewBindings.findChildViewById(rootView, id);
      if (entryDuration == null) {
        break missingId;
      }

      id = R.id.entry_edit_icon;
      ImageView entryEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (entryEditIcon == null) {
        break missingId;
      }

      // Reached only when all three exist. A root that is not a ConstraintLayout throws
      // ClassCastException.
      return new PracticeSessionEntryBinding((ConstraintLayout) rootView, entryDate, entryDuration,
          entryEditIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
