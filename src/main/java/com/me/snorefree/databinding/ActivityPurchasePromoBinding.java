/*
 * Wraps one inflated layout and gives typed, non-null references to fifteen of its child views
 * plus its ConstraintLayout root. Either inflate overload turns the layout resource into a view
 * tree and hands its root to bind. bind looks up every required id in a fixed order. It then
 * either builds the object through the private constructor or throws a NullPointerException naming
 * the first id it could not find. The fields are final, so an instance always refers to the one
 * tree it was bound to, and getRoot returns that tree's root.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;
import com.me.snorefree.components.InvertingCloseButton;

public final class ActivityPurchasePromoBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, so callers get the root typed as
   * ConstraintLayout without casting it themselves.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up as the project's InvertingCloseButton type, so if the layout puts a view of another
   * class under this id, the assignment in bind fails with a ClassCastException instead of
   * returning null.
   */
  @NonNull
  public final InvertingCloseButton closeButton;

  @NonNull
  public final TextView dataProtectionLink;

  @NonNull
  public final TextView purchaseBannerPromoNoThanks;

  @NonNull
  public final TextView purchaseBannerUrlTv;

  @NonNull
  public final LinearLayout purchaseContentLl;

  @NonNull
  public final FrameLayout purchaseHeaderFl;

  @NonNull
  public final ImageView purchaseHeaderImageIv;

  @NonNull
  public final TextView purchaseHeaderSubscriptionsTv;

  @NonNull
  public final TextView purchaseHeadlineTv;

  @NonNull
  public final TextView purchaseLoadingStatusTv;

  @NonNull
  public final TextView purchasePremiumFeaturesHeaderTv;

  @NonNull
  public final TextView purchaseRenewalDisclaimerTv;

  @NonNull
  public final TextView renewalInfo;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView termsLink;

  /**
   * Private, so an instance can only come from bind, which passes each argument only after
   * checking it for null; the constructor itself checks nothing and just stores the references.
   */
  private ActivityPurchasePromoBinding(@NonNull ConstraintLayout rootView,
      @NonNull InvertingCloseButton closeButton, @NonNull TextView dataProtectionLink,
      @NonNull TextView purchaseBannerPromoNoThanks, @NonNull TextView purchaseBannerUrlTv,
      @NonNull LinearLayout purchaseContentLl, @NonNull FrameLayout purchaseHeaderFl,
      @NonNull ImageView purchaseHeaderImageIv, @NonNull TextView purchaseHeaderSubscriptionsTv,
      @NonNull TextView purchaseHeadlineTv, @NonNull TextView purchaseLoadingStatusTv,
      @NonNull TextView purchasePremiumFeaturesHeaderTv,
      @NonNull TextView purchaseRenewalDisclaimerTv, @NonNull TextView renewalInfo,
      @NonNull ScrollView scrollview, @NonNull TextView termsLink) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dataProtectionLink = dataProtectionLink;
    this.purchaseBannerPromoNoThanks = purchaseBannerPromoNoThanks;
    this.purchaseBannerUrlTv = purchaseBannerUrlTv;
    this.purchaseContentLl = purchaseContentLl;
    this.purchaseHeaderFl = purchaseHeaderFl;
    this.purchaseHeaderImageIv = purchaseHeaderImageIv;
    this.purchaseHeaderSubscriptionsTv = purchaseHeaderSubscriptionsTv;
    this.purchaseHeadlineTv = purchaseHeadlineTv;
    this.purchaseLoadingStatusTv = purchaseLoadingStatusTv;
    this.purchasePremiumFeaturesHeaderTv = purchasePremiumFeaturesHeaderTv;
    this.purchaseRenewalDisclaimerTv = purchaseRenewalDisclaimerTv;
    this.renewalInfo = renewalInfo;
    this.scrollview = scrollview;
    this.termsLink = termsLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's XML layout attributes are not turned into
   * container-specific LayoutParams and the root is attached nowhere; the caller must add it to a
   * hierarchy itself.
   */
  @NonNull
  public static ActivityPurchasePromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchasePromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams here, and attach is always false, because
    // LayoutInflater.inflate with attach set would return the parent rather than the layout's own
    // root, and bind needs that root. Attaching is done separately by addView, which requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_purchase_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated view. rootView must be the root of this layout, since the final
   * cast to ConstraintLayout throws ClassCastException for any other root class.
   */
  @NonNull
  public static ActivityPurchasePromoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the id that failed; only a pass with all fifteen views found reaches the return.
    // Because the checks run in this order, if both close_button and terms_link were absent, the
    // exception would name close_button, the first one checked.
    missingId: {
      id = R.id.close_button;
      // ViewBindings.findChildViewById searches the descendants of rootView rather than rootView
      // itself, and returns null when no view carries the id.
      InvertingCloseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.data_protection_link;
      TextView dataProtectionLink = ViewBindings.findChildViewById(rootView, id);
      if (dataProtectionLink == null) {
        break missingId;
      }

      id = R.id.purchaseBannerPromoNoThanks;
      TextView purchaseBannerPromoNoThanks = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBannerPromoNoThanks == null) {
        break missingId;
      }

      id = R.id.purchaseBannerUrlTv;
      TextView purchaseBannerUrlTv = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBannerUrlTv == null) {
        break missingId;
      }

      id = R.id.purchaseContentLl;
      LinearLayout purchaseContentLl = ViewBindings.findChildViewById(rootView, id);
      if (purchaseContentLl == null) {
        break missingId;
      }

      id = R.id.purchaseHeaderFl;
      FrameLayout purchaseHeaderFl = ViewBindings.findChildViewById(rootView, id);
      if (purchaseHeaderFl == null) {
        break missingId;
      }

      id = R.id.purchaseHeaderImageIv;
      ImageView purchaseHeaderImageIv = ViewBindings.findChildViewById(rootView, id);
      if (purchaseHeaderImageIv == null) {
        break missingId;
      }

      id = R.id.purchaseHeaderSubscriptionsTv;
      TextView purchaseHeaderSubscriptionsTv = ViewBindings.findChildViewById(rootView, id);
      if (purchaseHeaderSubscriptionsTv == null) {
        break missingId;
      }

      id = R.id.purchaseHeadlineTv;
      TextView purchaseHeadlineTv = ViewBindings.findChildViewById(rootView, id);
      if (purchaseHeadlineTv == null) {
        break missingId;
      }

      id = R.id.purchaseLoadingStatusTv;
      TextView purchaseLoadingStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLoadingStatusTv == null) {
        break missingId;
      }

      id = R.id.purchasePremiumFeaturesHeaderTv;
      TextView purchasePremiumFeaturesHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (purchasePremiumFeaturesHeaderTv == null) {
        break missingId;
      }

      id = R.id.purchaseRenewalDisclaimerTv;
      TextView purchaseRenewalDisclaimerTv = ViewBindings.findChildViewById(rootView, id);
      if (purchaseRenewalDisclaimerTv == null) {
        break missingId;
      }

      id = R.id.renewal_info;
      TextView renewalInfo = ViewBindings.findChildViewById(rootView, id);
      if (renewalInfo == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.terms_link;
      TextView termsLink = ViewBindings.findChildViewById(rootView, id);
      if (termsLink == null) {
        break missingId;
      }

      // Reaching this point means all fifteen lookups succeeded, so every public field is non-null
      // for the life of the object.
      return new ActivityPurchasePromoBinding((ConstraintLayout) rootView, closeButton,
          dataProtectionLink, purchaseBannerPromoNoThanks, purchaseBannerUrlTv, purchaseContentLl,
          purchaseHeaderFl, purchaseHeaderImageIv, purchaseHeaderSubscriptionsTv,
          purchaseHeadlineTv, purchaseLoadingStatusTv, purchasePremiumFeaturesHeaderTv,
          purchaseRenewalDisclaimerTv, renewalInfo, scrollview, termsLink);
    }
    // Runs only after a break, when id holds the missing view's id; getResourceName turns that
    // number into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
