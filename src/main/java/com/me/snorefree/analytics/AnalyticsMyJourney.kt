/*
 * Two static hooks with empty bodies; calling either with any Context has no effect.
 */
package com.me.snorefree.analytics

import android.content.Context

class AnalyticsMyJourney {

    companion object {

        @JvmStatic
        fun screenMyJourney(context: Context) {
        }

        @JvmStatic
        fun screenMyJourneyIntroOnboarding(context: Context) {
        }

    }

}
