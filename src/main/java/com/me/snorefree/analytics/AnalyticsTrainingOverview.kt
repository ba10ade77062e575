/*
 * Exposes two static, Java-callable screen hooks for the training overview views, each taking only
 * a Context.
 */
package com.me.snorefree.analytics

import android.content.Context
import kotlin.jvm.JvmStatic

class AnalyticsTrainingOverview {
    companion object {
        @JvmStatic
        fun screenTrainingOverviewMyJourney(context: Context) {
        }

        @JvmStatic
        fun screenTrainingOverviewDashboard(context: Context) {
        }
    }
}
