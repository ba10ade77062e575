/*
 * Wraps the activity_purchase layout and exposes eighteen child views as typed final fields, among
 * them custom components for the close button, the promo code entry and a purchase card, plus a
 * RecyclerView, a ScrollView and several text views. Callers obtain an instance only through
 * inflate or bind: the inflate overloads build the view tree from the layout resource and pass its
 * root to bind. bind searches for the eighteen views one by one in a fixed order and calls the
 * private constructor only when all were found. If any is absent, it throws a NullPointerException
 * naming the first missing id; a root that is not a ConstraintLayout fails the cast instead.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;
import com.me.snorefree.components.InvertingCloseButton;
import com.me.snorefree.components.PromoCodeInputField;
import com.me.snorefree.components.PurchaseCard;

public final class ActivityPurchaseBinding implements ViewBinding {
  /**
   * Private; callers reach the root through getRoot, typed as ConstraintLayout because bind casts
   * to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Shares the close_button id name with the description layout's close button but is bound here
   * as InvertingCloseButton, so the id alone does not fix a view's class across layouts.
   */
  @NonNull
  public final InvertingCloseButton closeButton;

  @NonNull
  public final TextView continueTrialTv;

  /**
   * The RecyclerView is handed over as found; nothing in this class sets an adapter or layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView customerFeedbackRv;

  @NonNull
  public final TextView dataProtectionLink;

  @NonNull
  public final TextView promoCodeErrorTv;

  /**
   * Typed as the app's own PromoCodeInputField component, so callers get that class's methods
   * without casting.
   */
  @NonNull
  public final PromoCodeInputField promoCodeInputField;

  @NonNull
  public final TextView purchaseBannerUrlTv;

  @NonNull
  public final LinearLayout purchaseContentLl;

  @NonNull
  public final FrameLayout purchaseHeaderFl;

  @NonNull
  public final TextView purchaseHeaderSubscriptionsTv;

  @NonNull
  public final TextView purchaseHeadlineTv;

  @NonNull
  public final TextView purchaseLoadingStatusTv;

  @NonNull
  public final TextView purchasePremiumFeaturesHeaderTv;

  @NonNull
  public final TextView purchaseProductInfoHeaderTv;

  /**
   * Typed as the app's PurchaseCard component, found under the purchaseUtilityPc id.
   */
  @NonNull
  public final PurchaseCard purchaseUtilityPc;

  @NonNull
  public final TextView renewalInfo;

  /**
   * The ScrollView is exposed alongside its contents, so callers can control scrolling directly.
   */
  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView termsLink;

  private ActivityPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull InvertingCloseButton closeButton, @NonNull TextView continueTrialTv,
      @NonNull RecyclerView customerFeedbackRv, @NonNull TextView dataProtectionLink,
      @NonNull TextView promoCodeErrorTv, @NonNull PromoCodeInputField promoCodeInputField,
      @NonNull TextView purchaseBannerUrlTv, @NonNull LinearLayout purchaseContentLl,
      @NonNull FrameLayout purchaseHeaderFl, @NonNull TextView purchaseHeaderSubscriptionsTv,
      @NonNull TextView purchaseHeadlineTv, @NonNull TextView purchaseLoadingStatusTv,
      @NonNull TextView purchasePremiumFeaturesHeaderTv,
      @NonNull TextView purchaseProductInfoHeaderTv, @NonNull PurchaseCard purchaseUtilityPc,
      @NonNull TextView renewalInfo, @NonNull ScrollView scrollview, @NonNull TextView termsLink) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.continueTrialTv = continueTrialTv;
    this.customerFeedbackRv = customerFeedbackRv;
    this.dataProtectionLink = dataProtectionLink;
    this.promoCodeErrorTv = promoCodeErrorTv;
    this.promoCodeInputField = promoCodeInputField;
    this.purchaseBannerUrlTv = purchaseBannerUrlTv;
    this.purchaseContentLl = purchaseContentLl;
    this.purchaseHeaderFl = purchaseHeaderFl;
    this.purchaseHeaderSubscriptionsTv = purchaseHeaderSubscriptionsTv;
    this.purchaseHeadlineTv = purchaseHeadlineTv;
    this.purchaseLoadingStatusTv = purchaseLoadingStatusTv;
    this.purchasePremiumFeaturesHeaderTv = purchasePremiumFeaturesHeaderTv;
    this.purchaseProductInfoHeaderTv = purchaseProductInfoHeaderTv;
    this.purchaseUtilityPc = purchaseUtilityPc;
    this.renewalInfo = renewalInfo;
    this.scrollview = scrollview;
    this.termsLink = termsLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the activity_purchase root, which bind needs
    // for its cast; any parent only lets the inflater give that root suitable layout parameters.
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    if (attachToParent) {
      // Attaches only after inflation; with attachToParent true and a null parent this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block runs the eighteen checks from close_button to terms_link. id is assigned before
    // each search, so a break carries the id of the first view not found to the code after the
    // block. For example, if the first seven views exist but purchaseContentLl does not, the
    // eighth check breaks with id equal to R.id.purchaseContentLl, and the message names that view
    // even if later ones are missing too.
    missingId: {
      id = R.id.close_button;
      // The found view is cast to InvertingCloseButton at this assignment, so a view of another
      // class under this id throws ClassCastException rather than taking the missing-view path.
      InvertingCloseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.continueTrialTv;
      TextView continueTrialTv = ViewBindings.findChildViewById(rootView, id);
      if (continueTrialTv == null) {
        break missingId;
      }

      id = R.id.customerFeedbackRv;
      RecyclerView customerFeedbackRv = ViewBindings.findChildViewById(rootView, id);
      if (customerFeedbackRv == null) {
        break missingId;
      }

      id = R.id.data_protection_link;
      TextView dataProtectionLink = ViewBindings.findChildViewById(rootView, id);
      if (dataProtectionLink == null) {
        break missingId;
      }

      id = R.id.promoCodeErrorTv;
      TextView promoCodeErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeErrorTv == null) {
        break missingId;
      }

      id = R.id.promoCodeInputField;
      // The same cast rule holds here: a view under this id that is not a PromoCodeInputField
      // raises ClassCastException, not the NullPointerException below.
      PromoCodeInputField promoCodeInputField = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeInputField == null) {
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

      id = R.id.purchaseProductInfoHeaderTv;
      TextView purchaseProductInfoHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (purchaseProductInfoHeaderTv == null) {
        break missingId;
      }

      id = R.id.purchaseUtilityPc;
      // Only a PurchaseCard is accepted here; a view of another class under this id makes the
      // assignment throw ClassCastException.
      PurchaseCard purchaseUtilityPc = ViewBindings.findChildViewById(rootView, id);
      if (purchaseUtilityPc == null) {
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

      // Reached only when all eighteen lookups returned views; the cast of rootView is the one
      // remaining check and throws if the root is not a ConstraintLayout.
      return new ActivityPurchaseBinding((ConstraintLayout) rootView, closeButton, continueTrialTv,
          customerFeedbackRv, dataProtectionLink, promoCodeErrorTv, promoCodeInputField,
          purchaseBannerUrlTv, purchaseContentLl, purchaseHeaderFl, purchaseHeaderSubscriptionsTv,
          purchaseHeadlineTv, purchaseLoadingStatusTv, purchasePremiumFeaturesHeaderTv,
          purchaseProductInfoHeaderTv, purchaseUtilityPc, renewalInfo, scrollview, termsLink);
    }
    // Turns the numeric id left by the break into its resource name in package:type/entry form, so
    // the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
