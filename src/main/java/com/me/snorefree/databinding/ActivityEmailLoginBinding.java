/*
 * Binds the email login layout's root and eight child views: the two fields, the login button and
 * its progress bar, the back image and three text links. inflate inflates the layout unattached,
 * adds the root to the parent itself when asked, then calls bind. bind looks up the children in
 * alphabetical id order and stops at the first one that is missing, throwing with that id's name,
 * so the binding only ever exists with all views present.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * Binds the email login layout. Every public field is non-null once bind returns.
 */
public final class ActivityEmailLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final EditText emailEt;

  @NonNull
  public final TextView forgotPasswordTv;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final ProgressBar loginPb;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final TextView signupTv;

  @NonNull
  public final HtmlTextView termsAndPrivacyTv;

  private ActivityEmailLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull EditText emailEt, @NonNull TextView forgotPasswordTv, @NonNull Button loginBtn,
      @NonNull ProgressBar loginPb, @NonNull EditText passwordEt, @NonNull TextView signupTv,
      @NonNull HtmlTextView termsAndPrivacyTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.emailEt = emailEt;
    this.forgotPasswordTv = forgotPasswordTv;
    this.loginBtn = loginBtn;
    this.loginPb = loginPb;
    this.passwordEt = passwordEt;
    this.signupTv = signupTv;
    this.termsAndPrivacyTv = termsAndPrivacyTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned View is the layout root; if attachToParent is
    // true, the parent must not be null.
    View root = inflater.inflate(R.layout.activity_email_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailLoginBinding bind(@NonNull View rootView) {
    // Remembers the id being tried, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        // Each failed lookup breaks out of the labeled block, skipping the later lookups and the
        // return.
        break missingId;
      }

      id = R.id.emailEt;
      EditText emailEt = ViewBindings.findChildViewById(rootView, id);
      if (emailEt == null) {
        break missingId;
      }

      id = R.id.forgotPasswordTv;
      TextView forgotPasswordTv = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordTv == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      Button loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.loginPb;
      ProgressBar loginPb = ViewBindings.findChildViewById(rootView, id);
      if (loginPb == null) {
        break missingId;
      }

      id = R.id.passwordEt;
      EditText passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.signupTv;
      TextView signupTv = ViewBindings.findChildViewById(rootView, id);
      if (signupTv == null) {
        break missingId;
      }

      id = R.id.termsAndPrivacyTv;
      // The last lookup; reaching the return means all eight views were found.
      HtmlTextView termsAndPrivacyTv = ViewBindings.findChildViewById(rootView, id);
      if (termsAndPrivacyTv == null) {
        break missingId;
      }

      return new ActivityEmailLoginBinding((ConstraintLayout) rootView, backIv, emailEt,
          forgotPasswordTv, loginBtn, loginPb, passwordEt, signupTv, termsAndPrivacyTv);
    }
    // The message ends in the full resource name, for example package:id/loginPb when the progress
    // bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
