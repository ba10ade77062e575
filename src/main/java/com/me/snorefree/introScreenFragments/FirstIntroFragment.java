/*
 * First intro page: inflates its layout, then, once the host activity exists, wires a next button
 * that saves the intro as seen and opens login, and an image that plays the intro video goodie.
 * The host context must implement OnButtonClickListener because onAttach casts it. Views are found
 * through the activity rather than this fragment's root, so their IDs must be in the activity's
 * view tree when onActivityCreated runs.
 */
package com.me.snorefree.introScreenFragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.me.snorefree.R;
import com.me.snorefree.auth.LoginActivity;
import com.me.snorefree.interfaces.OnButtonClickListener;
import com.me.snorefree.model.Goodie;
import com.me.snorefree.service.IntroScreenService;
import com.me.snorefree.service.StorageService;
import com.me.snorefree.view.VideoPlaybackActivity;

public class FirstIntroFragment extends Fragment {
    OnButtonClickListener onButtonClickListener;
    boolean hasSeenVideo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_first_intro, container, false);
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement the callback.
        onButtonClickListener = (OnButtonClickListener) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A missing ID returns null here, and the setOnClickListener call then throws.
        Button nextButton = getActivity().findViewById(R.id.first_intro_next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The seen flag is saved before login starts; nothing finishes the intro activity,
                // so it stays on the back stack.
                IntroScreenService.saveHasSeenIntroScreens();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });

        // Read from the activity's launching intent; a missing extra counts as false.
        hasSeenVideo = getActivity().getIntent().getBooleanExtra("hasSeenVideo", false);
        ImageView videoImageView = getActivity().findViewById(R.id.fourth_intro_dario_video);
        videoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intro goodie is looked up by its fixed key on every click, then passed to
                // the player's intro-specific intent factory.
                Goodie goodie = StorageService.getGoodie("good-special-intro-01");
                startActivity(VideoPlaybackActivity.intentForGoodieFromIntro(getActivity(), goodie));
            }
        });

    }
}
