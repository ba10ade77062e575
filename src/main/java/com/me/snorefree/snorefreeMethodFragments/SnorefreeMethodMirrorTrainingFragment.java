/*
 * Shows the pager page at position 1, built from fragment_level2, and reports that position to the
 * hosting activity when its next button is tapped. onAttach stores the activity as the listener
 * before onActivityCreated attaches the click handler that calls it. A screen analytics event is
 * sent through the base class's visibility callback.
 */
package com.me.snorefree.snorefreeMethodFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.me.snorefree.R;
import com.me.snorefree.analytics.AnalyticsSnorefreeMethod;
import com.me.snorefree.components.BasePagerChildFragment;
import com.me.snorefree.interfaces.OnButtonClickListener;

public class SnorefreeMethodMirrorTrainingFragment extends BasePagerChildFragment {

    public static final int FRAGMENT_POSITION = 1;

    OnButtonClickListener onButtonClickListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity has to implement OnButtonClickListener; any other host makes this cast
        // throw ClassCastException.
        onButtonClickListener = (OnButtonClickListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_level2, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The button is found through the activity's view hierarchy rather than this fragment's
        // view, so the layout must already be attached there, or the result is null.
        Button nextButton = getActivity().findViewById(R.id.level_2_next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonClickListener.onButtonClicked(FRAGMENT_POSITION);
            }
        });
    }

    @Override
    public void onBecameVisible(Context context) {
        super.onBecameVisible(context);
        AnalyticsSnorefreeMethod.screenSnorefreeMethodMirrorTraining(context);
    }
}
