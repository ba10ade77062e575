/*
 * Shows the description page at position 2, built from fragment_my_journey_description, whose next
 * button sends -1 to the hosting activity rather than the page index. The listener is taken from
 * the activity in onAttach and used by the click handler registered in onActivityCreated. The base
 * class's visibility hook triggers the my-journey analytics screen. onCreate adds nothing beyond
 * the superclass call.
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

public class MyJourneyDescriptionFragment extends BasePagerChildFragment {

    public static final int FRAGMENT_POSITION = 2;
    OnButtonClickListener onButtonClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_journey_description, container, false);
    }

    @Override
    public void onBecameVisible(Context context) {
        super.onBecameVisible(context);
        AnalyticsTrainingOverview.screenTrainingOverviewMyJourney(context);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast throws ClassCastException for any host activity that does not implement
        // OnButtonClickListener.
        onButtonClickListener = (OnButtonClickListener) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The button is looked up in the activity's hierarchy, not in this fragment's view, so the
        // inflated layout must already be attached.
        Button nextButton = getActivity().findViewById(R.id.nextButtonForMyDayJourney);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports -1 instead of FRAGMENT_POSITION (2), unlike MyDayDescriptionFragment,
                // which sends its own position.
                onButtonClickListener.onButtonClicked(-1);
            }
        });
    }
}
