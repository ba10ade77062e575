/*
 * Binds one goodie item, a ConstraintLayout root holding an icon, a framed image, a lock label and
 * a text container with a title and a short description. Creation goes through inflate, which
 * calls bind, or through bind applied directly to an existing view. bind resolves every child by
 * id before the private constructor runs. One field, goodieRootCl, is the root view itself rather
 * than a child, so getRoot and that field return the same object.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

public final class MyJourneyGoodieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView goodieIconIv;

  @NonNull
  public final FrameLayout goodieImageFrame;

  @NonNull
  public final ImageView goodieImageIv;

  @NonNull
  public final TextView goodiePurchaseLockTv;

  /**
   * The same object as rootView. bind fills it by casting the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout goodieRootCl;

  @NonNull
  public final TextView goodieShortdescriptionTextTv;

  @NonNull
  public final LinearLayout goodieTextContainerLl;

  @NonNull
  public final TextView goodieTitleTextTv;

  /**
   * Called only by bind, with every view already checked; the root is passed twice, once as
   * rootView and once as goodieRootCl.
   */
  private MyJourneyGoodieBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView goodieIconIv,
      @NonNull FrameLayout goodieImageFrame, @NonNull ImageView goodieImageIv,
      @NonNull TextView goodiePurchaseLockTv, @NonNull ConstraintLayout goodieRootCl,
      @NonNull TextView goodieShortdescriptionTextTv, @NonNull LinearLayout goodieTextContainerLl,
      @NonNull TextView goodieTitleTextTv) {
    this.rootView = rootView;
    this.goodieIconIv = goodieIconIv;
    this.goodieImageFrame = goodieImageFrame;
    this.goodieImageIv = goodieImageIv;
    this.goodiePurchaseLockTv = goodiePurchaseLockTv;
    this.goodieRootCl = goodieRootCl;
    this.goodieShortdescriptionTextTv = goodieShortdescriptionTextTv;
    this.goodieTextContainerLl = goodieTextContainerLl;
    this.goodieTitleTextTv = goodieTitleTextTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyJourneyGoodieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyJourneyGoodieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only; addView attaches the view when asked, so the
    // returned view is the item's own root.
    View root = inflater.inflate(R.layout.my_journey_goodie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. The root field is filled between the lock label and the short
   * description without changing id, so any failure reported after that point still names a child
   * id.
   */
  @NonNull
  public static MyJourneyGoodieBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.goodieIconIv;
      ImageView goodieIconIv = ViewBindings.findChildViewById(rootView, id);
      if (goodieIconIv == null) {
        break missingId;
      }

      id = R.id.goodieImageFrame;
      FrameLayout goodieImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (goodieImageFrame == null) {
        break missingId;
      }

      id = R.id.goodieImageIv;
      ImageView goodieImageIv = ViewBindings.findChildViewById(rootView, id);
      if (goodieImageIv == null) {
        break missingId;
      }

      id = R.id.goodiePurchaseLockTv;
      TextView goodiePurchaseLockTv = ViewBindings.findChildViewById(rootView, id);
      if (goodiePurchaseLockTv == null) {
        break missingId;
      }

      // No lookup is done here, because findChildViewById searches only below the root and would
      // never return the root itself. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout goodieRootCl = (ConstraintLayout) rootView;

      id = R.id.goodieShortdescriptionTextTv;
      TextView goodieShortdescriptionTextTv = ViewBindings.findChildViewById(rootView, id);
      if (goodieShortdescriptionTextTv == null) {
        break missingId;
      }

      id = R.id.goodieTextContainerLl;
      LinearLayout goodieTextContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (goodieTextContainerLl == null) {
        break missingId;
      }

      id = R.id.goodieTitleTextTv;
      TextView goodieTitleTextTv = ViewBindings.findChildViewById(rootView, id);
      if (goodieTitleTextTv == null) {
        break missingId;
      }

      // The first argument and goodieRootCl come from casting the same rootView, so they refer to
      // one view.
      return new MyJourneyGoodieBinding((ConstraintLayout) rootView, goodieIconIv, goodieImageFrame,
          goodieImageIv, goodiePurchaseLockTv, goodieRootCl, goodieShortdescriptionTextTv,
          goodieTextContainerLl, goodieTitleTextTv);
    }
    // id always holds the last id tried, which is the one that failed, because each assignment
    // happens just before its own lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
