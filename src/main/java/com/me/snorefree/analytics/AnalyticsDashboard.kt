/*
 * Two static hooks, for the dashboard and its intro screen; both take a Context and run no code.
 */
package com.me.snorefree.analytics

import android.content.Context

class AnalyticsDashboard {

    companion object {
        @JvmStatic
        fun screenDashboard(context: Context) {
        }

        @JvmStatic
        fun screenDashboardIntro(context: Context) {
        }
    }
}
