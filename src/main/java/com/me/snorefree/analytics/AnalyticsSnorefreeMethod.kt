/*
 * Four static screen hooks with empty bodies; each ignores its Context, so calling them in any
 * order or repeatedly has no effect.
 */
package com.me.snorefree.analytics

import android.content.Context

class AnalyticsSnorefreeMethod {

    companion object {

        @JvmStatic
        fun screenSnorefreeMethodPersonalCoaching(context: Context) {

        }

        @JvmStatic
        fun screenSnorefreeMethodBasicTraining(context: Context) {

        }

        @JvmStatic
        fun screenSnorefreeMethodMirrorTraining(context: Context) {

        }

        @JvmStatic
        fun screenSnorefreeMethodAutonomousTraining(context: Context) {

        }

    }

}
