/*
 * Plain mutable row holders for the My Journey list, all marked by the empty JourneyListViewModel
 * interface so a single list can mix row kinds. Every field has an initial value (empty text,
 * zero, false or a default drawable), so a row is built with the no-argument constructor and
 * filled field by field; text that is never set stays null.
 */
package com.me.snorefree.myjourney

import com.me.snorefree.R

/**
 * One row of the My Journey list; each row type has its own adapter delegate.
 */
interface JourneyListViewModel

/**
 * Carries no data; its type alone marks a divider row.
 */
class SectionDividerViewModel : JourneyListViewModel

class GoodieViewModel : JourneyListViewModel {
    var goodieId: String = ""
    /** A negative id hides the icon. */
    var iconResId: Int = 0
    var imageResId: Int = 0
    var title: String? = null
    var shortDescription: String? = null
    var topPadding: Int = 0
    var lock: Boolean = false
    var isShareable: Boolean = false
}

class LevelSummaryViewModel : JourneyListViewModel {
    var isTopOfJourney: Boolean = false
    var imageSource: Int = R.drawable.icon_level0
    var levelTitle: String? = null
    var trainingSuccess: String? = null
    var trainingDays: String? = null
    var completedExercises: String? = null
    var totalTime: String? = null
    var timeDaily: String? = null
    var exercisesDaily: String? = null
    var averageDifficulty: String? = null
}

class WorkoutExerciseViewModel : JourneyListViewModel {
    var title: String? = null
    var duration: String? = null
    var isExtra: Boolean = false
}

class WorkoutHistoryHeaderViewModel : JourneyListViewModel {
    var dateText: String? = null
    var totalTimeText: String? = null
    var iconResId: Int = R.drawable.training_complete
}

/**
 * Same date and total-time texts as WorkoutHistoryHeaderViewModel, with a completion share in
 * place of an icon.
 */
class WorkoutHistoryHeaderPieChartViewModel : JourneyListViewModel {
    var dateText: String? = null
    var totalTimeText: String? = null
    /** 0 to 100. */
    var completionPercentage: Float = 0f
}
