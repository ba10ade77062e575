/*
 * Binds the email sign-up layout's root and eight child views used by EmailSignupActivity: three
 * fields, the button and its progress bar, the back image and two text links. inflate inflates the
 * layout unattached, adds the root to the parent itself when asked, and calls bind. bind looks up
 * each child in alphabetical id order, stops at the first one missing and throws with its resource
 * name, so no binding exists with a view absent.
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
 * Binds the email sign-up layout. Every public field is non-null once bind returns.
 */
public final class ActivityEmailSignupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final EditText emailEt;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final EditText nameEt;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final Button signupBtn;

  @NonNull
  public final ProgressBar signupPb;

  @NonNull
  public final HtmlTextView termsAndPrivacyTv;

  private ActivityEmailSignupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull EditText emailEt, @NonNull TextView loginTv, @NonNull EditText nameEt,
      @NonNull EditText passwordEt, @NonNull Button signupBtn, @NonNull ProgressBar signupPb,
      @NonNull HtmlTextView termsAndPrivacyTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.emailEt = emailEt;
    this.loginTv = loginTv;
    this.nameEt = nameEt;
    this.passwordEt = passwordEt;
    this.signupBtn = signupBtn;
    this.signupPb = signupPb;
    this.termsAndPrivacyTv = termsAndPrivacyTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailSignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned View is the root itself; attaching then needs a
    // non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_email_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailSignupBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        // Leaves the labeled block early: the later lookups and the return are skipped, and the
        // error below runs.
        break missingId;
      }

      id = R.id.emailEt;
      EditText emailEt = ViewBindings.findChildViewById(rootView, id);
      if (emailEt == null) {
        break missingId;
      }

      id = R.id.loginTv;
      TextView loginTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.nameEt;
      EditText nameEt = ViewBindings.findChildViewById(rootView, id);
      if (nameEt == null) {
        break missingId;
      }

      id = R.id.passwordEt;
      EditText passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.signupBtn;
      Button signupBtn = ViewBindings.findChildViewById(rootView, id);
      if (signupBtn == null) {
        break missingId;
      }

      id = R.id.signupPb;
      ProgressBar signupPb = ViewBindings.findChildViewById(rootView, id);
      if (signupPb == null) {
        break missingId;
      }

      id = R.id.termsAndPrivacyTv;
      HtmlTextView termsAndPrivacyTv = ViewBindings.findChildViewById(rootView, id);
      if (termsAndPrivacyTv == null) {
        break missingId;
      }

      return new ActivityEmailSignupBinding((ConstraintLayout) rootView, backIv, emailEt, loginTv,
          nameEt, passwordEt, signupBtn, signupPb, termsAndPrivacyTv);
    }
    // The resource name gives the message, for example package:id/nameEt when the name field is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
