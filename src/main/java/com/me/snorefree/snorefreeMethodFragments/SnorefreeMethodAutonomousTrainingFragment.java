/*
 * Shows a pager page built from fragment_level3 whose next button reports position 2 to the
 * hosting activity. onAttach first captures the activity as the click listener. onActivityCreated
 * then wires the button, which it looks up in the activity's view tree. The base class's
 * visibility hook logs a screen analytics event each time it fires.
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

public class SnorefreeMethodAutonomousTrainingFragment extends BasePagerChildFragment {

    public static final int FRAGMENT_POSITION = 2;

    OnButtonClickListener onButtonClickListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnButtonClickListener, or this cast throws
        // ClassCastException as soon as the fragment attaches.
        onButtonClickListener = (OnButtonClickListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_level3, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lookup searches the whole activity rather than this fragment's view, so the id must
        // be present once this layout is attached; a missing id gives null and the next line
        // throws.
        Button nextButton = getActivity().findViewById(R.id.level_3_next_button);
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
        AnalyticsSnorefreeMethod.screenSnorefreeMethodAutonomousTraining(context);
    }
}
