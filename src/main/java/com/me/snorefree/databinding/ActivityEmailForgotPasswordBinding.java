/*
 * Binds the password reset layout's root and four child views into one object. Both inflate
 * overloads inflate the layout unattached, add the root to the parent themselves when asked, and
 * pass it to bind. bind looks up each child by id in a fixed order and stops at the first one it
 * cannot find, throwing an error that carries that id's resource name.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

/**
 * Binds the password reset layout. Every public field is non-null once bind returns.
 */
public final class ActivityEmailForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final EditText emailEt;

  @NonNull
  public final Button resetBtn;

  @NonNull
  public final ProgressBar resetPb;

  private ActivityEmailForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull EditText emailEt, @NonNull Button resetBtn,
      @NonNull ProgressBar resetPb) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.emailEt = emailEt;
    this.resetBtn = resetBtn;
    this.resetPb = resetPb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned View is the layout root itself. With
    // attachToParent true the parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_email_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailForgotPasswordBinding bind(@NonNull View rootView) {
    // Holds the id being tried, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        // The labeled break skips the remaining lookups and the return, going straight to the
        // error below.
        break missingId;
      }

      id = R.id.emailEt;
      EditText emailEt = ViewBindings.findChildViewById(rootView, id);
      if (emailEt == null) {
        break missingId;
      }

      id = R.id.resetBtn;
      Button resetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetBtn == null) {
        break missingId;
      }

      id = R.id.resetPb;
      ProgressBar resetPb = ViewBindings.findChildViewById(rootView, id);
      if (resetPb == null) {
        break missingId;
      }

      return new ActivityEmailForgotPasswordBinding((ConstraintLayout) rootView, backIv, emailEt,
          resetBtn, resetPb);
    }
    // The message carries the full resource name; for example, a missing emailEt is reported in
    // the form package:id/emailEt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
