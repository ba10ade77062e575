/*
 * Shows the last page of this pager group, built from fragment_level4, whose next button reports
 * -1 to the hosting activity instead of a page index. The activity is stored as the listener in
 * onAttach, and the handler set in onActivityCreated uses it. A screen analytics event goes out
 * from the base class's visibility hook.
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

public class SnorefreeMethodPersonalCoachingFragment extends BasePagerChildFragment {

    public static final int FRAGMENT_POSITION = 3;

    OnButtonClickListener onButtonClickListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the hosting activity does not implement
        // OnButtonClickListener.
        onButtonClickListener = (OnButtonClickListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_level4, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Button nextButton = getActivity().findViewById(R.id.level_4_next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends -1 rather than this page's position 3, a value outside the 0 to 3 range
                // that the other pages of this package report.
                onButtonClickListener.onButtonClicked(-1);
            }
        });
    }

    @Override
    public void onBecameVisible(Context context) {
        super.onBecameVisible(context);
        AnalyticsSnorefreeMethod.screenSnorefreeMethodPersonalCoaching(context);
    }
}
