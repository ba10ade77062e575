/*
 * Gives typed access to the views of a download manager category row: an icon, a title, an inner
 * layout and a remove button under a LinearLayout root. inflate builds the tree and passes it to
 * bind; bind resolves the children by id one after another and either constructs the binding or
 * throws naming the first missing id. downloadSectionLayout and the root are the same
 * LinearLayout.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

public final class DownloadManagerCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView downloadCategoryImage;

  @NonNull
  public final LinearLayout downloadCategoryLayout;

  @NonNull
  public final TextView downloadCategoryTitle;

  /**
   * Set from the root view itself, so it holds the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout downloadSectionLayout;

  @NonNull
  public final ImageView removeDownloadButtonCat;

  private DownloadManagerCategoriesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView downloadCategoryImage, @NonNull LinearLayout downloadCategoryLayout,
      @NonNull TextView downloadCategoryTitle, @NonNull LinearLayout downloadSectionLayout,
      @NonNull ImageView removeDownloadButtonCat) {
    this.rootView = rootView;
    this.downloadCategoryImage = downloadCategoryImage;
    this.downloadCategoryLayout = downloadCategoryLayout;
    this.downloadCategoryTitle = downloadCategoryTitle;
    this.downloadSectionLayout = downloadSectionLayout;
    this.removeDownloadButtonCat = removeDownloadButtonCat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadManagerCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the view is inflated without parent layout parameters and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadManagerCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.download_manager_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadManagerCategoriesBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the lines after it, where id still holds the
    // missing child's id.
    missingId: {
      id = R.id.download_category_image;
      ImageView downloadCategoryImage = ViewBindings.findChildViewById(rootView, id);
      if (downloadCategoryImage == null) {
        break missingId;
      }

      id = R.id.download_category_layout;
      LinearLayout downloadCategoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadCategoryLayout == null) {
        break missingId;
      }

      id = R.id.download_category_title;
      TextView downloadCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadCategoryTitle == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than a lookup; a root that is not a LinearLayout
      // throws ClassCastException here, before remove_download_button_cat is searched.
      LinearLayout downloadSectionLayout = (LinearLayout) rootView;

      id = R.id.remove_download_button_cat;
      ImageView removeDownloadButtonCat = ViewBindings.findChildViewById(rootView, id);
      if (removeDownloadButtonCat == null) {
        break missingId;
      }

      return new DownloadManagerCategoriesBinding((LinearLayout) rootView, downloadCategoryImage,
          downloadCategoryLayout, downloadCategoryTitle, downloadSectionLayout,
          removeDownloadButtonCat);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing title
    // reads as Missing required view with ID: followed by a name ending
    // id/download_category_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
