/*
 * Binds the four views of a customer review pager item, an avatar and a star image plus name and
 * review text, to fields of one object rooted at a ConstraintLayout. inflate creates the view tree
 * from the layout and passes it to bind, which resolves each child by id in a fixed order and
 * throws at the first one missing, so callers either get every field set or no instance.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

public final class CustomerReviewPagerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView customerReviewAvatarIv;

  @NonNull
  public final TextView customerReviewNameTv;

  @NonNull
  public final ImageView customerReviewStarsIv;

  @NonNull
  public final TextView customerReviewTextTv;

  private CustomerReviewPagerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView customerReviewAvatarIv, @NonNull TextView customerReviewNameTv,
      @NonNull ImageView customerReviewStarsIv, @NonNull TextView customerReviewTextTv) {
    this.rootView = rootView;
    this.customerReviewAvatarIv = customerReviewAvatarIv;
    this.customerReviewNameTv = customerReviewNameTv;
    this.customerReviewStarsIv = customerReviewStarsIv;
    this.customerReviewTextTv = customerReviewTextTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerReviewPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerReviewPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching is done separately below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.customer_review_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerReviewPagerItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, on a break, it names the child that was absent;
    // with avatar and name present but stars missing, the exception cites customerReviewStarsIv
    // and the text view is never looked up.
    missingId: {
      id = R.id.customerReviewAvatarIv;
      ImageView customerReviewAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (customerReviewAvatarIv == null) {
        break missingId;
      }

      id = R.id.customerReviewNameTv;
      TextView customerReviewNameTv = ViewBindings.findChildViewById(rootView, id);
      if (customerReviewNameTv == null) {
        break missingId;
      }

      id = R.id.customerReviewStarsIv;
      ImageView customerReviewStarsIv = ViewBindings.findChildViewById(rootView, id);
      if (customerReviewStarsIv == null) {
        break missingId;
      }

      id = R.id.customerReviewTextTv;
      TextView customerReviewTextTv = ViewBindings.findChildViewById(rootView, id);
      if (customerReviewTextTv == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout, otherwise ClassCastException is
      // thrown.
      return new CustomerReviewPagerItemBinding((ConstraintLayout) rootView, customerReviewAvatarIv,
          customerReviewNameTv, customerReviewStarsIv, customerReviewTextTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
