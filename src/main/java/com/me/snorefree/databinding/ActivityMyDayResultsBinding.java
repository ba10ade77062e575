/*
 * Wraps the views of the activity_my_day_results layout: three buttons, three text views, one
 * content layout and one image view under a ConstraintLayout root. inflate builds the tree and
 * passes it to bind, which looks up the eight views in order. bind either constructs the binding
 * or throws, naming the first id that is missing. Each field is final, so it points to the view
 * that was found at bind time.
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

public final class ActivityMyDayResultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView myDayRatingCompletedText;

  @NonNull
  public final TextView myDayRatingCompletionRate;

  /**
   * The ids my_day_rating_content_layout and my_day_rating_description also appear in the rating
   * binding; each bind searches only its own root, so the two layouts do not interfere.
   */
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
   * Typed as ImageView; bind accepts any ImageView subclass under progress_pie_iV.
   */
  @NonNull
  public final ImageView progressPieIV;

  private ActivityMyDayResultsBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityMyDayResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that bind receives the layout's own root, then attaches it
   * when asked; passing attachToParent as true with a null parent fails at the addView call.
   */
  @NonNull
  public static ActivityMyDayResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_day_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyDayResultsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup that returns null leaves this block with id still set to that lookup's id. For
    // example, if both end and simulate buttons are absent, the end button is checked first, so
    // only my_day_results_end_training_button is reported.
    missingId: {
      id = R.id.my_day_rating_completed_text;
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

      // The last lookup: if only this view is missing, all seven earlier lookups succeed and the
      // message names progress_pie_iV.
      id = R.id.progress_pie_iV;
      ImageView progressPieIV = ViewBindings.findChildViewById(rootView, id);
      if (progressPieIV == null) {
        break missingId;
      }

      // Reached only when all eight views exist; the cast requires the layout's root element to be
      // a ConstraintLayout.
      return new ActivityMyDayResultsBinding((ConstraintLayout) rootView,
          myDayRatingCompletedText, myDayRatingCompletionRate, myDayRatingContentLayout,
          myDayRatingDescription, myDayResultsContinueTrainingButton,
          myDayResultsEndTrainingButton, myDayResultsSimulateNextDayButton, progressPieIV);
    }
    // Builds the message from the full resource name of the first missing id, in the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
