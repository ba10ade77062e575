/*
 * Wraps the activity_personal_data_thank_you layout, holding a Lottie animation view, a content
 * section and a done button. The inflate overloads inflate and delegate to bind, which checks the
 * three views in order and throws a NullPointerException naming the first missing one; only a full
 * set reaches the private constructor.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.me.snorefree.R;

public final class ActivityPersonalDataThankYouBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the Lottie library's animation view, so callers can drive the animation directly
   * through this field.
   */
  @NonNull
  public final LottieAnimationView bloomLottie;

  @NonNull
  public final LinearLayout thankYouContentLayout;

  @NonNull
  public final Button thankYouDoneButton;

  private ActivityPersonalDataThankYouBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView bloomLottie, @NonNull LinearLayout thankYouContentLayout,
      @NonNull Button thankYouDoneButton) {
    this.rootView = rootView;
    this.bloomLottie = bloomLottie;
    this.thankYouContentLayout = thankYouContentLayout;
    this.thankYouDoneButton = thankYouDoneButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalDataThankYouBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalDataThankYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root passed to bind; the parent,
    // when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_personal_data_thank_you, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalDataThankYouBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break jumps past the return to the throw, with id still set to the view that was not
    // found, e.g. R.id.thank_you_content_layout when only that view is absent.
    missingId: {
      id = R.id.bloom_lottie;
      LottieAnimationView bloomLottie = ViewBindings.findChildViewById(rootView, id);
      if (bloomLottie == null) {
        break missingId;
      }

      id = R.id.thank_you_content_layout;
      LinearLayout thankYouContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (thankYouContentLayout == null) {
        break missingId;
      }

      id = R.id.thank_you_done_button;
      Button thankYouDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (thankYouDoneButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new ActivityPersonalDataThankYouBinding((ConstraintLayout) rootView, bloomLottie,
          thankYouContentLayout, thankYouDoneButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
