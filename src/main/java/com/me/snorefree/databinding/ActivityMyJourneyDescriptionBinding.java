/*
 * Wraps the activity_my_journey_description layout so callers reach its views through typed final
 * fields instead of repeated lookups. Both inflate overloads build the view tree and pass it to
 * bind. bind resolves seven child views by id and only then calls the private constructor, so an
 * instance either holds every view or is never created. A missing view ends in a
 * NullPointerException naming its id, and a root that is not a ConstraintLayout fails the cast in
 * bind.
 */
package com.me.snorefree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.me.snorefree.R;

public final class ActivityMyJourneyDescriptionBinding implements ViewBinding {
  /**
   * Private and handed out only by getRoot, typed as ConstraintLayout because bind casts the
   * inflated root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView myJourneyDescriptionImage;

  @NonNull
  public final TextView myJourneyDescriptionSubtitle;

  @NonNull
  public final TextView myJourneyDescriptionText;

  @NonNull
  public final TextView myJourneyDescriptionTitle;

  @NonNull
  public final Button myJourneyNextButton;

  /**
   * Reachable only from bind, which calls it after every lookup has returned a non-null view.
   */
  private ActivityMyJourneyDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull LinearLayout linearLayout,
      @NonNull ImageView myJourneyDescriptionImage, @NonNull TextView myJourneyDescriptionSubtitle,
      @NonNull TextView myJourneyDescriptionText, @NonNull TextView myJourneyDescriptionTitle,
      @NonNull Button myJourneyNextButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.linearLayout = linearLayout;
    this.myJourneyDescriptionImage = myJourneyDescriptionImage;
    this.myJourneyDescriptionSubtitle = myJourneyDescriptionSubtitle;
    this.myJourneyDescriptionText = myJourneyDescriptionText;
    this.myJourneyDescriptionTitle = myJourneyDescriptionTitle;
    this.myJourneyNextButton = myJourneyNextButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyJourneyDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyJourneyDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root gets layout parameters suited to it;
    // attachToRoot stays false so that the returned view is always the layout's own root, and
    // attaching is left to the addView below.
    View root = inflater.inflate(R.layout.activity_my_journey_description, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws a NullPointerException, so callers
      // that attach must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyJourneyDescriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step stores its id before searching, so a break leaves id naming the first view not
    // found; if close_button exists but linear_layout does not, the second check breaks with id
    // equal to R.id.linear_layout.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.my_journey_description_image;
      ImageView myJourneyDescriptionImage = ViewBindings.findChildViewById(rootView, id);
      if (myJourneyDescriptionImage == null) {
        break missingId;
      }

      id = R.id.my_journey_description_subtitle;
      TextView myJourneyDescriptionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (myJourneyDescriptionSubtitle == null) {
        break missingId;
      }

      id = R.id.my_journey_description_text;
      TextView myJourneyDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (myJourneyDescriptionText == null) {
        break missingId;
      }

      id = R.id.my_journey_description_title;
      TextView myJourneyDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (myJourneyDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.my_journey_next_button;
      Button myJourneyNextButton = ViewBindings.findChildViewById(rootView, id);
      if (myJourneyNextButton == null) {
        break missingId;
      }

      return new ActivityMyJourneyDescriptionBinding((ConstraintLayout) rootView, closeButton,
          linearLayout, myJourneyDescriptionImage, myJourneyDescriptionSubtitle,
          myJourneyDescriptionText, myJourneyDescriptionTitle, myJourneyNextButton);
    }
    // Resolves the numeric id to its resource name in package:type/entry form so the message tells
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
