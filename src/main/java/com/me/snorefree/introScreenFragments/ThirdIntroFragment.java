/*
 * Third intro page: inflates its layout and forwards its next-button click to the host activity as
 * position 2 through OnButtonClickListener.
 */
package com.me.snorefree.introScreenFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.me.snorefree.R;
import com.me.snorefree.interfaces.OnButtonClickListener;

public class ThirdIntroFragment extends Fragment {
    OnButtonClickListener onButtonClickListener;
    /**
     * Lets the host tell this page's click apart from the second page, which sends 1.
     */
    public static final int FRAGMENT_POSITION = 2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_third_intro, container, false);
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the callback, or this cast throws ClassCastException when the
        // fragment attaches.
        onButtonClickListener = (OnButtonClickListener) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Looked up in the activity's view tree, which is why the wiring waits for
        // onActivityCreated instead of onCreateView.
        Button nextButton = getActivity().findViewById(R.id.third_intro_next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the listener stored in onAttach, which always runs before
                // onActivityCreated.
                onButtonClickListener.onButtonClicked(FRAGMENT_POSITION);
            }
        });
    }
}
