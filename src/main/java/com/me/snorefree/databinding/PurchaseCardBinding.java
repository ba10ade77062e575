/*
 * Holds typed references to the views of the purchase_card layout so callers can reach them
 * without repeated id lookups. Both inflate overloads build the layout from resources and pass its
 * root to bind. bind looks up each required child by id in a fixed order and stores them in one
 * immutable instance. bind can also be called on its own for a view inflated elsewhere; it fails
 * with a NullPointerException naming the first id it cannot find. getRoot returns the top
 * LinearLayout for attaching to a parent or setting as content.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

public final class PurchaseCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView purchaseCardArrowIv;

  @NonNull
  public final CardView purchaseCv;

  @NonNull
  public final TextView purchaseDescriptionDummyTv;

  @NonNull
  public final TextView purchaseDescriptionTv;

  @NonNull
  public final TextView purchasePriceDescriptionTv;

  @NonNull
  public final TextView purchasePriceTv;

  @NonNull
  public final TextView purchaseProductInfoLabelTv;

  @NonNull
  public final ProgressBar purchaseProgressPi;

  @NonNull
  public final TextView purchaseTitleTv;

  private PurchaseCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView purchaseCardArrowIv,
      @NonNull CardView purchaseCv, @NonNull TextView purchaseDescriptionDummyTv,
      @NonNull TextView purchaseDescriptionTv, @NonNull TextView purchasePriceDescriptionTv,
      @NonNull TextView purchasePriceTv, @NonNull TextView purchaseProductInfoLabelTv,
      @NonNull ProgressBar purchaseProgressPi, @NonNull TextView purchaseTitleTv) {
    this.rootView = rootView;
    this.purchaseCardArrowIv = purchaseCardArrowIv;
    this.purchaseCv = purchaseCv;
    this.purchaseDescriptionDummyTv = purchaseDescriptionDummyTv;
    this.purchaseDescriptionTv = purchaseDescriptionTv;
    this.purchasePriceDescriptionTv = purchasePriceDescriptionTv;
    this.purchasePriceTv = purchasePriceTv;
    this.purchaseProductInfoLabelTv = purchaseProductInfoLabelTv;
    this.purchaseProgressPi = purchaseProgressPi;
    this.purchaseTitleTv = purchaseTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseCardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the new root detached and without parent-derived layout
    // params, so the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with false so the call returns the layout root rather than the
    // parent, while a non-null parent still supplies the layout params; attaching is then done by
    // hand. If attachToParent is true with a null parent, the addView call throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.purchase_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseCardBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id, which is then reported.
    int id;
    // Lookup order decides which id is reported when several are missing: if both purchaseCv and
    // purchaseTitleTv are absent, purchaseCv is named because it is checked second and the block
    // is left at once.
    missingId: {
      id = R.id.purchaseCardArrowIv;
      ImageView purchaseCardArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (purchaseCardArrowIv == null) {
        break missingId;
      }

      id = R.id.purchaseCv;
      CardView purchaseCv = ViewBindings.findChildViewById(rootView, id);
      if (purchaseCv == null) {
        break missingId;
      }

      id = R.id.purchaseDescriptionDummyTv;
      TextView purchaseDescriptionDummyTv = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDescriptionDummyTv == null) {
        break missingId;
      }

      id = R.id.purchaseDescriptionTv;
      TextView purchaseDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDescriptionTv == null) {
        break missingId;
      }

      id = R.id.purchasePriceDescriptionTv;
      TextView purchasePriceDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (purchasePriceDescriptionTv == null) {
        break missingId;
      }

      id = R.id.purchasePriceTv;
      TextView purchasePriceTv = ViewBindings.findChildViewById(rootView, id);
      if (purchasePriceTv == null) {
        break missingId;
      }

      id = R.id.purchaseProductInfoLabelTv;
      TextView purchaseProductInfoLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (purchaseProductInfoLabelTv == null) {
        break missingId;
      }

      id = R.id.purchaseProgressPi;
      ProgressBar purchaseProgressPi = ViewBindings.findChildViewById(rootView, id);
      if (purchaseProgressPi == null) {
        break missingId;
      }

      id = R.id.purchaseTitleTv;
      TextView purchaseTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTitleTv == null) {
        break missingId;
      }

      // This is reached only after all nine lookups succeed; the cast throws ClassCastException if
      // the root passed in is not a LinearLayout.
      return new PurchaseCardBinding((LinearLayout) rootView, purchaseCardArrowIv, purchaseCv,
          purchaseDescriptionDummyTv, purchaseDescriptionTv, purchasePriceDescriptionTv,
          purchasePriceTv, purchaseProductInfoLabelTv, purchaseProgressPi, purchaseTitleTv);
    }
    // getResourceName turns the numeric id left by the failed step into its package:type/entry
    // name for the message; it throws Resources.NotFoundException if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
