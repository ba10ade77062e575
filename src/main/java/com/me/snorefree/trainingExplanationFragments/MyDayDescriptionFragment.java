/*
 * Shows the description page at position 1, inflated from fragment_my_day_description, and passes
 * that position to the hosting activity when its next button is pressed. onAttach keeps the
 * activity as the listener, and onActivityCreated wires the button to it. The base class's
 * visibility hook logs the training overview dashboard screen.
 */
package com.me.snorefree.trainingExplanationFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.me.snorefree.R;
import com.me.snorefree.analytics.AnalyticsTrainingOverview;
import com.me.snorefree.components.BasePagerChildFragment;
import com.me.snorefree.interfaces.OnButtonClickListener;

public class MyDayDescriptionFragment extends BasePagerChildFragment {

    public static final int FRAGMENT_POSITION = 1;
    OnButtonClickListener onButtonClickListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement OnButtonClickListener, or this cast throws
        // ClassCastException on attach.
        onButtonClickListener = (OnButtonClickListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_day_description, container, false);
    }

    @Override
    public void onBecameVisible(Context context) {
        super.onBecameVisible(context);
        AnalyticsTrainingOverview.screenTrainingOverviewDashboard(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The search runs over the activity's whole view tree, so this id must be attached there
        // by the time onActivityCreated runs; otherwise the call returns null and
        // setOnClickListener throws.
        Button nextButton = getActivity().findViewById(R.id.nextButtonForMyDayDescription);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonClickListener.onButtonClicked(FRAGMENT_POSITION);
            }
        });
    }
}
