package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

/**
 * A view binding class for the view "res/layout/promo_code_field.xml".
 * <p>
 * Instances of this class provide type-safe access to the views which have an ID specified in the
 * corresponding layout XML file.
 * <p>
 * You should not instantiate this class directly, instead use the {@link #inflate} or
 * {@link #bind} static methods.
 */
public final class PromoCodeFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressSpinner;

  @NonNull
  public final AppCompatEditText promoCodeInputEt;

  @NonNull
  public final ImageView promoCodeSubmitIv;

  /**
   * Private, so every instance comes from bind with the spinner, the input and the submit icon all
   * present.
   */
  private PromoCodeFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressSpinner, @NonNull AppCompatEditText promoCodeInputEt,
      @NonNull ImageView promoCodeSubmitIv) {
    this.rootView = rootView;
    this.progressSpinner = progressSpinner;
    this.promoCodeInputEt = promoCodeInputEt;
    this.promoCodeSubmitIv = promoCodeSubmitIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoCodeFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoCodeFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only yields LayoutParams for the root. Attaching is done below, so inflate
    // returns a binding of the root and not of the parent.
    View root = inflater.inflate(R.layout.promo_code_field, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * progress_spinner, promoCodeInputEt and promoCodeSubmitIv must exist below rootView, which must
   * be a ConstraintLayout. The first missing view, in this order, is the one reported.
   */
  @NonNull
  public static PromoCodeFieldBinding bind(@NonNull View rootView) {
    // Look up each required child view; leave the block at the first one that is missing.
    int id;
    // id keeps the last id looked up, so after a break it names the missing view.
    missingId: {
      id = R.id.progress_spinner;
      ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = R.id.promoCodeInputEt;
      AppCompatEditText promoCodeInputEt = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeInputEt == null) {
        break missingId;
      }

      id = R.id.promoCodeSubmitIv;
      ImageView promoCodeSubmitIv = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeSubmitIv == null) {
        break missingId;
      }

      return new PromoCodeFieldBinding((ConstraintLayout) rootView, progressSpinner,
          promoCodeInputEt, promoCodeSubmitIv);
    }
    // getResourceName throws Resources.NotFoundException for an id outside these resources, in
    // place of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
