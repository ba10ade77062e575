/*
 * One static hook whose empty body ignores its Context argument.
 */
package com.me.snorefree.analytics

import android.content.Context

class AnalyticsOnboarding {

    companion object {

        @JvmStatic
        fun screenOnboarding(context: Context) {
        }

    }

}
