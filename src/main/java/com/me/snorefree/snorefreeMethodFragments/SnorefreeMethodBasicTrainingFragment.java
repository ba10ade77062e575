/*
 * Shows the pager page at position 0, inflated from fragment_level1, and hands clicks on its next
 * button to the hosting activity with that position. The listener captured in onAttach is used
 * later by the click handler set up in onActivityCreated. A screen analytics event is logged
 * whenever the base class reports the page as visible.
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

public class SnorefreeMethodBasicTrainingFragment extends BasePagerChildFragment {

    public static final int FRAGMENT_POSITION = 0;

    OnButtonClickListener onButtonClickListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException unless the hosting activity implements
        // OnButtonClickListener.
        onButtonClickListener = (OnButtonClickListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_level1, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The id is resolved through the activity, not this fragment's own view, so it finds the
        // first level_1_next_button anywhere in the activity; none attached means a
        // NullPointerException below.
        Button nextButton = getActivity().findViewById(R.id.level_1_next_button);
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
        AnalyticsSnorefreeMethod.screenSnorefreeMethodBasicTraining(context);
    }
}
