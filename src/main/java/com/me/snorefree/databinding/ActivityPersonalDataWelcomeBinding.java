/*
 * Wraps the activity_personal_data_welcome layout, exposing a name text view, a start button and
 * two LinearLayout sections. Callers use either inflate overload, which builds the tree and hands
 * it to bind; bind finds the four views in a fixed order and creates the binding only when every
 * one exists. A missing view produces a NullPointerException whose message names that view's
 * resource id.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

public final class ActivityPersonalDataWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout personalDataWelcomeContentLayout;

  /**
   * A TextView reached directly through this field, so callers can set its text without looking it
   * up.
   */
  @NonNull
  public final TextView personalDataWelcomeName;

  @NonNull
  public final Button welcomeStartButton;

  @NonNull
  public final LinearLayout welcomeTopDescription;

  /**
   * Private so that a binding cannot exist with any view left unresolved; bind is its only caller.
   */
  private ActivityPersonalDataWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout personalDataWelcomeContentLayout,
      @NonNull TextView personalDataWelcomeName, @NonNull Button welcomeStartButton,
      @NonNull LinearLayout welcomeTopDescription) {
    this.rootView = rootView;
    this.personalDataWelcomeContentLayout = personalDataWelcomeContentLayout;
    this.personalDataWelcomeName = personalDataWelcomeName;
    this.welcomeStartButton = welcomeStartButton;
    this.welcomeTopDescription = welcomeTopDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalDataWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, giving a standalone root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalDataWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, lets the inflater build fitting layout parameters; attachToRoot false
    // keeps the returned view the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_personal_data_welcome, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalDataWelcomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so after a break id identifies the first absent view;
    // with only welcome_start_button missing, the third check breaks and id equals
    // R.id.welcome_start_button.
    missingId: {
      id = R.id.personal_data_welcome_content_layout;
      LinearLayout personalDataWelcomeContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalDataWelcomeContentLayout == null) {
        break missingId;
      }

      id = R.id.personal_data_welcome_name;
      TextView personalDataWelcomeName = ViewBindings.findChildViewById(rootView, id);
      if (personalDataWelcomeName == null) {
        break missingId;
      }

      id = R.id.welcome_start_button;
      Button welcomeStartButton = ViewBindings.findChildViewById(rootView, id);
      if (welcomeStartButton == null) {
        break missingId;
      }

      id = R.id.welcome_top_description;
      LinearLayout welcomeTopDescription = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTopDescription == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the root is not a ConstraintLayout.
      return new ActivityPersonalDataWelcomeBinding((ConstraintLayout) rootView,
          personalDataWelcomeContentLayout, personalDataWelcomeName, welcomeStartButton,
          welcomeTopDescription);
    }
    // Looks up the resource name of the failing id so the message is readable rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
