/*
 * Feeds the My Day exercise grid: each cell is filled from the same index of six lists, showing a
 * title, a category icon, a utensil icon, a formatted duration, a difficulty number and a muted
 * looping video. getCount and getItem read only the video list, so the other five lists must be at
 * least as long or getView fails at that index. The adapter keeps the very lists passed to it, and
 * clearItems empties those same lists and tells the grid to redraw.
 */
package com.me.snorefree;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.me.snorefree.databinding.FragmentMyDayWelcomeGridItemBinding;
import com.me.snorefree.util.Util;

import java.util.ArrayList;

/**
 * Grid of today's exercises on the My Day welcome page. The six lists are parallel: index i of
 * each describes the same exercise.
 */
public class VideoAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Raw lists read by casting: titles, categories and utensils must hold String, timers and
     * difficulties Integer, and videos Uri, or getView throws ClassCastException.
     */
    private final ArrayList videos, titles, categories, difficulties, timers, utensils;

    public VideoAdapter(Context context, ArrayList videos, ArrayList titles, ArrayList categories,
                        ArrayList difficulties, ArrayList timers, ArrayList utensils) {
        this.context = context;
        this.videos = videos;
        this.titles = titles;
        this.categories = categories;
        this.difficulties = difficulties;
        this.timers = timers;
        this.utensils = utensils;
    }

    @Override
    public int getCount() {
        // The video list alone sets the cell count; an empty list shows no cells.
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is bound again rather than inflated, so every value and listener set
        // below overwrites what the previous exercise left in it.
        FragmentMyDayWelcomeGridItemBinding binding = convertView == null
                ? FragmentMyDayWelcomeGridItemBinding.inflate(LayoutInflater.from(context), parent, false)
                : FragmentMyDayWelcomeGridItemBinding.bind(convertView);

        binding.welcomeVideoTitle.setText((String) titles.get(position));

        // A category other than these four leaves the image unchanged, which on a recycled cell is
        // the previous exercise's icon.
        switch ((String) categories.get(position)) {
            case "Lips":
                binding.welcomeMyDayExerciseCategoryImage.setImageResource(R.drawable.my_day_lips);
                break;
            case "Throat":
                binding.welcomeMyDayExerciseCategoryImage.setImageResource(R.drawable.my_day_throat);
                break;
            case "RearTongue":
                binding.welcomeMyDayExerciseCategoryImage.setImageResource(R.drawable.my_day_rear_tongue);
                break;
            case "FrontTongue":
                binding.welcomeMyDayExerciseCategoryImage.setImageResource(R.drawable.my_day_front_tongue);
                break;
        }

        String utensil = (String) utensils.get(position);
        // A null or empty utensil name shows the placeholder; any other name is looked up as the
        // drawable of that name in the app's own package.
        if (utensil == null || utensil.isEmpty()) {
            binding.welcomeMyDayExerciseUtensilImage.setImageResource(R.drawable.dashboard_no_icon);
        } else {
            binding.welcomeMyDayExerciseUtensilImage.setImageResource(
                    context.getResources().getIdentifier(utensil, "drawable", context.getPackageName()));
        }

        // The timer entry is unboxed for the formatter, so it must not be null.
        binding.welcomeMyDayExerciseTimerImage.setText(Util.transformDurationToString((Integer) timers.get(position)));

        // Difficulty levels 1 to 4 are shown as their number; anything else shows nothing.
        Integer difficulty = (Integer) difficulties.get(position);
        binding.welcomeMyDayExerciseDifficultyRatingImage.setText(
                difficulty != null && difficulty >= 1 && difficulty <= 4 ? String.valueOf(difficulty) : "");

        // The exercise loop plays silently and repeats; the spinner shows until it is ready.
        binding.mySpinner.setVisibility(View.VISIBLE);
        binding.welcomeVideo.setVideoURI((Uri) videos.get(position));
        // Each bind installs a new prepared listener that captures this cell's binding, replacing
        // any listener from an earlier bind of the same view.
        binding.welcomeVideo.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            mp.setVolume(0f, 0f);
            binding.mySpinner.setVisibility(View.GONE);
            binding.welcomeVideo.start();
        });
        return binding.getRoot();
    }

    /**
     * All six lists are cleared together so their indexes stay aligned; because they are the
     * caller's lists, the caller sees them empty as well, and the grid then reads a count of 0.
     */
    public void clearItems() {
        videos.clear();
        titles.clear();
        categories.clear();
        difficulties.clear();
        timers.clear();
        utensils.clear();
        notifyDataSetChanged();
    }
}
