/*
 * Connects the login layout to typed view references rooted at a ConstraintLayout. There are
 * sign-in buttons for Apple, Facebook, Google and email, a progress bar for each of the Apple,
 * Facebook and Google choices, a newsletter checkbox with its label, a logo and arrow image, a
 * terms text view of the project's HtmlTextView class, and a nested ConstraintLayout container.
 * inflate builds the tree and calls bind. bind checks each of the thirteen views by id in a fixed
 * order before the private constructor stores them in final fields, and getRoot exposes the top
 * view to the caller.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;
import com.me.snorefree.components.HtmlTextView;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar applePb;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final Button continueWithAppleBtn;

  @NonNull
  public final Button continueWithEmailBtn;

  @NonNull
  public final Button continueWithFacebookBtn;

  @NonNull
  public final Button continueWithGoogleBtn;

  @NonNull
  public final ProgressBar facebookPb;

  @NonNull
  public final ProgressBar googlePb;

  @NonNull
  public final CheckBox newsletterCb;

  @NonNull
  public final TextView newsletterTv;

  @NonNull
  public final ImageView snorefreeLogoIv;

  @NonNull
  public final HtmlTextView termsAndPrivacyTv;

  @NonNull
  public final ConstraintLayout tryOutContainerCl;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar applePb,
      @NonNull ImageView arrowIv, @NonNull Button continueWithAppleBtn,
      @NonNull Button continueWithEmailBtn, @NonNull Button continueWithFacebookBtn,
      @NonNull Button continueWithGoogleBtn, @NonNull ProgressBar facebookPb,
      @NonNull ProgressBar googlePb, @NonNull CheckBox newsletterCb, @NonNull TextView newsletterTv,
      @NonNull ImageView snorefreeLogoIv, @NonNull HtmlTextView termsAndPrivacyTv,
      @NonNull ConstraintLayout tryOutContainerCl) {
    this.rootView = rootView;
    this.applePb = applePb;
    this.arrowIv = arrowIv;
    this.continueWithAppleBtn = continueWithAppleBtn;
    this.continueWithEmailBtn = continueWithEmailBtn;
    this.continueWithFacebookBtn = continueWithFacebookBtn;
    this.continueWithGoogleBtn = continueWithGoogleBtn;
    this.facebookPb = facebookPb;
    this.googlePb = googlePb;
    this.newsletterCb = newsletterCb;
    this.newsletterTv = newsletterTv;
    this.snorefreeLogoIv = snorefreeLogoIv;
    this.termsAndPrivacyTv = termsAndPrivacyTv;
    this.tryOutContainerCl = tryOutContainerCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, which suits a caller that sets the returned root
    // as the whole screen content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the return value is always the inflated ConstraintLayout;
    // when a parent is given it only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Each lookup assigns id before searching. When a view is absent, the break leaves id naming
    // exactly that view, and lookups after it are skipped.
    missingId: {
      id = R.id.applePb;
      ProgressBar applePb = ViewBindings.findChildViewById(rootView, id);
      if (applePb == null) {
        break missingId;
      }

      id = R.id.arrowIv;
      ImageView arrowIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.continueWithAppleBtn;
      Button continueWithAppleBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueWithAppleBtn == null) {
        break missingId;
      }

      id = R.id.continueWithEmailBtn;
      Button continueWithEmailBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueWithEmailBtn == null) {
        break missingId;
      }

      id = R.id.continueWithFacebookBtn;
      Button continueWithFacebookBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueWithFacebookBtn == null) {
        break missingId;
      }

      id = R.id.continueWithGoogleBtn;
      Button continueWithGoogleBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueWithGoogleBtn == null) {
        break missingId;
      }

      id = R.id.facebookPb;
      ProgressBar facebookPb = ViewBindings.findChildViewById(rootView, id);
      if (facebookPb == null) {
        break missingId;
      }

      id = R.id.googlePb;
      ProgressBar googlePb = ViewBindings.findChildViewById(rootView, id);
      if (googlePb == null) {
        break missingId;
      }

      id = R.id.newsletterCb;
      CheckBox newsletterCb = ViewBindings.findChildViewById(rootView, id);
      if (newsletterCb == null) {
        break missingId;
      }

      id = R.id.newsletterTv;
      TextView newsletterTv = ViewBindings.findChildViewById(rootView, id);
      if (newsletterTv == null) {
        break missingId;
      }

      id = R.id.snorefreeLogoIv;
      ImageView snorefreeLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (snorefreeLogoIv == null) {
        break missingId;
      }

      id = R.id.termsAndPrivacyTv;
      // The lookup returns the type of the declared local. If the view with this id is not an
      // HtmlTextView, the assignment throws ClassCastException rather than reaching the
      // missing-view report.
      HtmlTextView termsAndPrivacyTv = ViewBindings.findChildViewById(rootView, id);
      if (termsAndPrivacyTv == null) {
        break missingId;
      }

      id = R.id.tryOutContainerCl;
      // The container is itself a ConstraintLayout nested under the root ConstraintLayout; it is
      // found by id like any leaf view.
      ConstraintLayout tryOutContainerCl = ViewBindings.findChildViewById(rootView, id);
      if (tryOutContainerCl == null) {
        break missingId;
      }

      // The root cast needs the layout's top view to be a ConstraintLayout. Argument order must
      // match the constructor's parameter list, because several parameters share a type and a swap
      // would still compile.
      return new ActivityLoginBinding((ConstraintLayout) rootView, applePb, arrowIv,
          continueWithAppleBtn, continueWithEmailBtn, continueWithFacebookBtn, continueWithGoogleBtn,
          facebookPb, googlePb, newsletterCb, newsletterTv, snorefreeLogoIv, termsAndPrivacyTv,
          tryOutContainerCl);
    }
    // getResourceName turns the int id into a package:type/entry name. For example, if
    // newsletterCb alone is missing, the first eight lookups pass and the message ends with
    // id/newsletterCb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
