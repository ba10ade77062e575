/*
 * Binds the timepicker_dialog layout to typed fields for a TimePicker, an inner LinearLayout and
 * cancel and save Buttons under a RelativeLayout root. The inflate overloads build the view tree
 * and pass its root to bind. bind resolves the four children by id in a fixed order before
 * building the instance, so a binding never holds a null view; a missing one is reported by
 * resource name in a NullPointerException.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

public final class TimepickerDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final LinearLayout timePickerDialog;

  @NonNull
  public final Button timePickerDialogCancel;

  @NonNull
  public final Button timePickerDialogSave;

  private TimepickerDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TimePicker timePicker, @NonNull LinearLayout timePickerDialog,
      @NonNull Button timePickerDialogCancel, @NonNull Button timePickerDialogSave) {
    this.rootView = rootView;
    this.timePicker = timePicker;
    this.timePickerDialog = timePickerDialog;
    this.timePickerDialogCancel = timePickerDialogCancel;
    this.timePickerDialogSave = timePickerDialogSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimepickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimepickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the RelativeLayout root while the parent
    // still supplies layout params; addView then attaches it and throws if attachToParent is true
    // but parent is null.
    View root = inflater.inflate(R.layout.timepicker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimepickerDialogBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id, which is then reported.
    int id;
    // Order is time_picker, time_picker_dialog, time_picker_dialog_cancel,
    // time_picker_dialog_save: if both buttons are missing, only the cancel button's id appears in
    // the message because the block is left at the first failure.
    missingId: {
      id = R.id.time_picker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.time_picker_dialog;
      LinearLayout timePickerDialog = ViewBindings.findChildViewById(rootView, id);
      if (timePickerDialog == null) {
        break missingId;
      }

      id = R.id.time_picker_dialog_cancel;
      Button timePickerDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (timePickerDialogCancel == null) {
        break missingId;
      }

      id = R.id.time_picker_dialog_save;
      Button timePickerDialogSave = ViewBindings.findChildViewById(rootView, id);
      if (timePickerDialogSave == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException if the
      // given root is not a RelativeLayout.
      return new TimepickerDialogBinding((RelativeLayout) rootView, timePicker, timePickerDialog,
          timePickerDialogCancel, timePickerDialogSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
