/*
 * Builds the list-adapter delegate that shows a level summary card in the journey list, inflating
 * my_journey_level_summary for each LevelSummaryViewModel entry. Its view lookups run once for
 * each created view holder. The bind block runs each time a holder shows an item: it copies the
 * item's icon, title and statistic texts into those views and sets the card root's top margin.
 */
package com.me.snorefree.myjourney

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.me.snorefree.R

fun levelSummaryAdapterDelegate(): AdapterDelegate<List<JourneyListViewModel>> {
    // The type arguments make this delegate claim only the list entries that are
    // LevelSummaryViewModel, so inside bind the item is already typed as that model.
    return adapterDelegateLayoutContainer<LevelSummaryViewModel, JourneyListViewModel>(R.layout.my_journey_level_summary) {
        val currentLevelSummaryIconIv: ImageView = findViewById(R.id.currentLevelSummaryIconIv)
        val currentLevelSummaryTitleTv: TextView = findViewById(R.id.currentLevelSummaryTitleTv)
        val trainingSuccessNumberTv: TextView = findViewById(R.id.trainingSuccessNumberTv)
        val trainingDaysTotalTv: TextView = findViewById(R.id.trainingDaysTotalTv)
        val completedExercisesNumberTv: TextView = findViewById(R.id.completedExercisesNumberTv)
        val totalTimeNumberTv: TextView = findViewById(R.id.totalTimeNumberTv)
        val trainingTimePerDayNumberTv: TextView = findViewById(R.id.trainingTimePerDayNumberTv)
        val exercisesPerDayNumberTv: TextView = findViewById(R.id.exercisesPerDayNumberTv)
        val difficultyAverageNumberTv: TextView = findViewById(R.id.difficultyAverageNumberTv)
        val levelSummaryRootCl: ConstraintLayout = findViewById(R.id.levelSummaryRootCl)

        // Holders are recycled between items, so every view, and the top margin in both branches,
        // is set on each bind; leaving one unset would show the previous item's value.
        bind {
            currentLevelSummaryIconIv.setImageResource(item.imageSource)
            currentLevelSummaryTitleTv.text = item.levelTitle

            trainingSuccessNumberTv.text = item.trainingSuccess
            trainingDaysTotalTv.text = item.trainingDays
            completedExercisesNumberTv.text = item.completedExercises
            totalTimeNumberTv.text = item.totalTime
            trainingTimePerDayNumberTv.text = item.timeDaily
            exercisesPerDayNumberTv.text = item.exercisesDaily
            difficultyAverageNumberTv.text = item.averageDifficulty

            // The summary at the top of the journey gets no top spacing
            if (item.isTopOfJourney) {
                (levelSummaryRootCl.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
            } else {
                (levelSummaryRootCl.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    context.resources.getDimensionPixelSize(R.dimen.my_journey_level_summary_top_spacing)
            }
        }
    }
}
