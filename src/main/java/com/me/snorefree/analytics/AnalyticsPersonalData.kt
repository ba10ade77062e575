/*
 * Static hooks named after personal-data screens, grouped by a level number, either as a parameter
 * or in the method name (levels 0 to 4). Every body is empty, so no call reads its Context or
 * level and none keeps state between calls.
 */
package com.me.snorefree.analytics

import android.content.Context

class AnalyticsPersonalData {

    companion object {

        /**
         * level is a plain Int with no range check; because the body is empty, any value, negative
         * included, has no effect.
         */
        @JvmStatic
        fun screenPersonalDataDescription(context: Context, level: Int) {
        }

        @JvmStatic
        fun screenPersonalDataIntro(context: Context, level: Int) {
        }

        @JvmStatic
        fun screenPersonalDataLevel0Birthyear(context: Context) {

        }

        @JvmStatic
        fun screenPersonalDataLevel0Gender(context: Context) {

        }

        @JvmStatic
        fun screenPersonalDataLevel1Height(context: Context) {

        }

        @JvmStatic
        fun screenPersonalDataLevel1SnoreLevel(context: Context) {

        }

        @JvmStatic
        fun screenPersonalDataLevel1Weight(context: Context) {

        }

        @JvmStatic
        fun screenPersonalDataLevel2Medicine(context: Context) {

        }

        @JvmStatic
        fun screenPersonalDataLevel2Sleepiness(context: Context) {

        }

        @JvmStatic
        fun screenPersonalDataLevel2Smoking(context: Context) {

        }

        @JvmStatic
        fun screenPersonalDataLevel3Alcohol(context: Context) {

        }

        @JvmStatic
        fun screenPersonalDataLevel3OpenMouth(context: Context) {

        }

        @JvmStatic
        fun screenPersonalDataLevel3Rested(context: Context) {

        }

        @JvmStatic
        fun screenPersonalDataLevel4DryMouth(context: Context) {

        }

        @JvmStatic
        fun screenPersonalDataLevel4SleepDuration(context: Context) {

        }

        @JvmStatic
        fun screenPersonalDataLevel4SleepPosition(context: Context) {

        }

        /**
         * Like the description and intro hooks, the outro takes the level as an argument rather
         * than carrying it in its name.
         */
        @JvmStatic
        fun screenPersonalDataOutro(context: Context, level: Int) {

        }

    }

}
