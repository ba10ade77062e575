/*
 * Exposes two static, Java-callable screen hooks for video screens, one keyed by an exercise uid,
 * one by a goodie uid.
 */
package com.me.snorefree.analytics

import android.content.Context
import kotlin.jvm.JvmStatic

class AnalyticsVideo {
    companion object {
        @JvmStatic
        fun screenShowVideoExercise(context: Context, exerciseUid: String) {
        }

        @JvmStatic
        fun screenShowVideoGoodie(context: Context, goodieUid: String) {
        }
    }
}
