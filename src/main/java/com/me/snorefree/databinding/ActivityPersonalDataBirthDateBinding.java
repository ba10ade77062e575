/*
 * Wraps the activity_personal_data_birth_date layout, exposing a date picker, a next button and
 * two LinearLayout sections as final fields. The inflate overloads create the tree and delegate to
 * bind, which looks up the four views in a fixed order, throws on the first one absent, and builds
 * the binding only when all are present.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

public final class ActivityPersonalDataBirthDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout birthDateContentLayout;

  @NonNull
  public final Button birthDateNextButton;

  @NonNull
  public final LinearLayout birthDateTopDescription;

  @NonNull
  public final NumberPicker numberPicker;

  /**
   * Private; bind is the single caller and supplies views it has already checked for null.
   */
  private ActivityPersonalDataBirthDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout birthDateContentLayout, @NonNull Button birthDateNextButton,
      @NonNull LinearLayout birthDateTopDescription, @NonNull NumberPicker numberPicker) {
    this.rootView = rootView;
    this.birthDateContentLayout = birthDateContentLayout;
    this.birthDateNextButton = birthDateNextButton;
    this.birthDateTopDescription = birthDateTopDescription;
    this.numberPicker = numberPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalDataBirthDateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalDataBirthDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs; the
    // parent only shapes its layout parameters.
    View root = inflater.inflate(R.layout.activity_personal_data_birth_date, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalDataBirthDateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The shared id variable is what reaches the code after the block on any break, so it must be
    // written before each lookup.
    missingId: {
      id = R.id.birth_date_content_layout;
      LinearLayout birthDateContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthDateContentLayout == null) {
        break missingId;
      }

      id = R.id.birth_date_next_button;
      Button birthDateNextButton = ViewBindings.findChildViewById(rootView, id);
      if (birthDateNextButton == null) {
        break missingId;
      }

      id = R.id.birth_date_top_description;
      LinearLayout birthDateTopDescription = ViewBindings.findChildViewById(rootView, id);
      if (birthDateTopDescription == null) {
        break missingId;
      }

      id = R.id.numberPicker;
      NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityPersonalDataBirthDateBinding((ConstraintLayout) rootView,
          birthDateContentLayout, birthDateNextButton, birthDateTopDescription, numberPicker);
    }
    // Converts the id that caused the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
