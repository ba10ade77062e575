/*
 * Holds typed references to the views of a language-change bottom sheet. inflate builds the view
 * tree and hands it to bind, which looks up each required child by id and either returns an
 * instance wrapping them or throws if one is absent.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

public final class BottomsheetLanguageChangeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root itself rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout RelativeLayoutSheet;

  @NonNull
  public final ListView languagesLv;

  @NonNull
  public final TextView titleTv;

  private BottomsheetLanguageChangeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RelativeLayoutSheet, @NonNull ListView languagesLv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.RelativeLayoutSheet = RelativeLayoutSheet;
    this.languagesLv = languagesLv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetLanguageChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetLanguageChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the parent only supplies layout parameters; attachment
    // happens on the next line, and attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.bottomsheet_language_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetLanguageChangeBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a RelativeLayout throws
    // ClassCastException instead of the missing-view exception.
    RelativeLayout RelativeLayoutSheet = (RelativeLayout) rootView;

    int id;
    // The labeled block lets a failed lookup jump to the error path with id still holding the id
    // that was not found; if titleTv is missing, the message ends with a resource name of the form
    // package:id/titleTv.
    missingId: {
      id = R.id.languagesLv;
      ListView languagesLv = ViewBindings.findChildViewById(rootView, id);
      if (languagesLv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new BottomsheetLanguageChangeBinding((RelativeLayout) rootView,
          RelativeLayoutSheet, languagesLv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
