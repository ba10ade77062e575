/*
 * Wraps the inflated fragment_my_day_results layout and gives typed access to eight of its
 * children: three texts describing the rating, the content layout, the three action buttons and
 * the progress image. Both inflate overloads create the view tree and pass the root to bind. bind
 * resolves every child by id, one after another, and constructs the instance only when all eight
 * are found. If any child is missing, bind throws a NullPointerException naming the first one
 * absent in lookup order, so an existing instance never holds a null field.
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

public final class FragmentMyDayResultsBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot. It must be a ConstraintLayout because bind
   * casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView myDayRatingCompletedText;

  @NonNull
  public final TextView myDayRatingCompletionRate;

  @NonNull
  public final LinearLayout myDayRatingContentLayout;

  @NonNull
  public final TextView myDayRatingDescription;

  @NonNull
  public final Button myDayResultsContinueTrainingButton;

  @NonNull
  public final Button myDayResultsEndTrainingButton;

  @NonNull
  public final Button myDayResultsSimulateNextDayButton;

  /**
   * Image view for the progress pie. Its layout id is progress_pie_iV, with a capital V, and that
   * spelling is what the lookup in bind uses.
   */
  @NonNull
  public final ImageView progressPieIV;

  private FragmentMyDayResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView myDayRatingCompletedText, @NonNull TextView myDayRatingCompletionRate,
      @NonNull LinearLayout myDayRatingContentLayout, @NonNull TextView myDayRatingDescription,
      @NonNull Button myDayResultsContinueTrainingButton,
      @NonNull Button myDayResultsEndTrainingButton,
      @NonNull Button myDayResultsSimulateNextDayButton, @NonNull ImageView progressPieIV) {
    this.rootView = rootView;
    this.myDayRatingCompletedText = myDayRatingCompletedText;
    this.myDayRatingCompletionRate = myDayRatingCompletionRate;
    this.myDayRatingContentLayout = myDayRatingContentLayout;
    this.myDayRatingDescription = myDayRatingDescription;
    this.myDayResultsContinueTrainingButton = myDayResultsContinueTrainingButton;
    this.myDayResultsEndTrainingButton = myDayResultsEndTrainingButton;
    this.myDayResultsSimulateNextDayButton = myDayResultsSimulateNextDayButton;
    this.progressPieIV = progressPieIV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyDayResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, leaving the root unattached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyDayResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. It can still derive the root's layout params from
    // parent, and bind always gets the layout root instead of the parent the inflater would
    // otherwise return.
    View root = inflater.inflate(R.layout.fragment_my_day_results, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    // Binding happens after the root is added, so a missing child throws with the view already
    // attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMyDayResultsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Before each lookup, id is set to the view about to be searched. A failed lookup therefore
      // leaves the offending id behind: for example, with the three texts found but the content
      // layout missing, id holds R.id.my_day_rating_content_layout.
      id = R.id.my_day_rating_completed_text;
      // findChildViewById searches inside rootView's children and returns null when the id is not
      // present, which is the only reason to break out.
      TextView myDayRatingCompletedText = ViewBindings.findChildViewById(rootView, id);
      if (myDayRatingCompletedText == null) {
        break missingId;
      }

      id = R.id.my_day_rating_completion_rate;
      TextView myDayRatingCompletionRate = ViewBindings.findChildViewById(rootView, id);
      if (myDayRatingCompletionRate == null) {
        break missingId;
      }

      id = R.id.my_day_rating_content_layout;
      LinearLayout myDayRatingContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (myDayRatingContentLayout == null) {
        break missingId;
      }

      id = R.id.my_day_rating_description;
      TextView myDayRatingDescription = ViewBindings.findChildViewById(rootView, id);
      if (myDayRatingDescription == null) {
        break missingId;
      }

      id = R.id.my_day_results_continue_training_button;
      Button myDayResultsContinueTrainingButton = ViewBindings.findChildViewById(rootView, id);
      if (myDayResultsContinueTrainingButton == null) {
        break missingId;
      }

      id = R.id.my_day_results_end_training_button;
      Button myDayResultsEndTrainingButton = ViewBindings.findChildViewById(rootView, id);
      if (myDayResultsEndTrainingButton == null) {
        break missingId;
      }

      id = R.id.my_day_results_simulate_next_day_button;
      Button myDayResultsSimulateNextDayButton = ViewBindings.findChildViewById(rootView, id);
      if (myDayResultsSimulateNextDayButton == null) {
        break missingId;
      }

      // Must match the layout's mixed-case id progress_pie_iV exactly, or the lookup returns null
      // and binding fails here.
      id = R.id.progress_pie_iV;
      ImageView progressPieIV = ViewBindings.findChildViewById(rootView, id);
      if (progressPieIV == null) {
        break missingId;
      }

      // Reached only after all eight views were found. A root that is not a ConstraintLayout makes
      // the cast throw ClassCastException.
      return new FragmentMyDayResultsBinding((ConstraintLayout) rootView, myDayRatingCompletedText,
          myDayRatingCompletionRate, myDayRatingContentLayout, myDayRatingDescription,
          myDayResultsContinueTrainingButton, myDayResultsEndTrainingButton,
          myDayResultsSimulateNextDayButton, progressPieIV);
    }
    // Turns the numeric id into its package:type/entry resource name, so the error tells which
    // layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
