/*
 * Builds a list delegate for WorkoutHistoryHeaderViewModel entries in a journey list. It looks up
 * the date, completion icon and total time views once per holder, then fills them from each bound
 * item.
 */
package com.me.snorefree.myjourney

import android.widget.ImageView
import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.me.snorefree.R

fun workoutHistoryHeaderAdapterDelegate(): AdapterDelegate<List<JourneyListViewModel>> {
    return adapterDelegateLayoutContainer<WorkoutHistoryHeaderViewModel, JourneyListViewModel>(R.layout.my_journey_workout_history_header) {
        val date: TextView = findViewById(R.id.workoutDateTv)
        val completeIcon: ImageView = findViewById(R.id.workoutCompletionIconIv)
        val totalTime: TextView = findViewById(R.id.workoutTotalDurationTv)
        bind {
            date.text = item.dateText
            // The item's iconResId must be a valid drawable resource ID. Setting it on every bind
            // replaces the icon left by the item the holder showed before.
            completeIcon.setImageResource(item.iconResId)
            totalTime.text = item.totalTimeText
        }
    }
}
