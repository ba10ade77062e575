/*
 * Wraps one inflated layout and exposes its ConstraintLayout root and three child views: a Lottie
 * animation view, a content LinearLayout and a button. The inflate overloads build the view tree
 * and pass its root to bind. bind finds each view by id in order and either constructs the object
 * or throws a NullPointerException naming the first absent id.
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

public final class ActivityPurchaseThankYouBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView purchaseBloomLottie;

  @NonNull
  public final LinearLayout purchaseThankYouContentLayout;

  @NonNull
  public final Button purchaseThankYouDoneButton;

  private ActivityPurchaseThankYouBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView purchaseBloomLottie,
      @NonNull LinearLayout purchaseThankYouContentLayout,
      @NonNull Button purchaseThankYouDoneButton) {
    this.rootView = rootView;
    this.purchaseBloomLottie = purchaseBloomLottie;
    this.purchaseThankYouContentLayout = purchaseThankYouContentLayout;
    this.purchaseThankYouDoneButton = purchaseThankYouDoneButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseThankYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseThankYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching happens through addView, so the
    // inflater returns the layout's own root, and a true attachToParent with a null parent throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.activity_purchase_thank_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseThankYouBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id set to the id that failed. So if purchase_bloom_lottie
    // and the done button were both missing, the message names purchase_bloom_lottie and the later
    // ids are never searched.
    missingId: {
      id = R.id.purchase_bloom_lottie;
      LottieAnimationView purchaseBloomLottie = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBloomLottie == null) {
        break missingId;
      }

      id = R.id.purchase_thank_you_content_layout;
      LinearLayout purchaseThankYouContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseThankYouContentLayout == null) {
        break missingId;
      }

      id = R.id.purchase_thank_you_done_button;
      Button purchaseThankYouDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseThankYouDoneButton == null) {
        break missingId;
      }

      // Reached only after all three views were found; the cast requires the layout's root to be a
      // ConstraintLayout, and any other class throws ClassCastException.
      return new ActivityPurchaseThankYouBinding((ConstraintLayout) rootView, purchaseBloomLottie,
          purchaseThankYouContentLayout, purchaseThankYouDoneButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
