/*
 * Binds a list row showing a workout's date, total time and a completion pie. The views and the
 * PieDrawable are set up once per view holder, and bind only updates the texts and the progress of
 * that drawable.
 */
package com.me.snorefree.myjourney

import android.widget.ImageView
import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.me.snorefree.R
import com.me.snorefree.components.PieDrawable

fun workoutHistoryHeaderPieChartAdapterDelegate() =
    adapterDelegateLayoutContainer<WorkoutHistoryHeaderPieChartViewModel, JourneyListViewModel>(
        R.layout.my_journey_workout_history_header_piechart
    ) {
        val pieImageView = findViewById<ImageView>(R.id.progress_pie_iV)
        val workoutDateTv = findViewById<TextView>(R.id.workoutDateTv)
        val totalTime = findViewById<TextView>(R.id.workoutTotalDurationTv)
        val pieDrawable = PieDrawable()
        pieDrawable.setStrokeWidth(context.resources.getDimensionPixelSize(R.dimen.pie_drawable_stroke_width).toFloat())
        pieImageView.setImageDrawable(pieDrawable)

        bind {
            workoutDateTv.text = item.dateText
            (pieImageView.drawable as PieDrawable).setProgress(item.completionPercentage / 100f)
            totalTime.text = item.totalTimeText
        }
    }
