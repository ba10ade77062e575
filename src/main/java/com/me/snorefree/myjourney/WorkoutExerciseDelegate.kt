/*
 * Builds a list delegate that takes the WorkoutExerciseViewModel entries of a JourneyListViewModel
 * list and shows each entry's title and duration in the exercise row layout.
 */
package com.me.snorefree.myjourney

import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.me.snorefree.R

fun workoutExerciseAdapterDelegate(): AdapterDelegate<List<JourneyListViewModel>> {
    return adapterDelegateLayoutContainer<WorkoutExerciseViewModel, JourneyListViewModel>(R.layout.my_journey_workout_exercise) {
        val title: TextView = findViewById(R.id.exerciseTitleTv)
        val duration: TextView = findViewById(R.id.exerciseDurationTv)
        // The views are found once per holder, and this block runs again whenever a holder is
        // reused, so both fields are reassigned for each item.
        bind {
            title.text = item.title
            duration.text = item.duration
        }
    }
}
