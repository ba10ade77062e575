/*
 * Static settings-related hooks, callable from Java without the Companion qualifier through
 * @JvmStatic. Each body is empty, so none reads its Context or other arguments, keeps state, or
 * depends on call order.
 */
package com.me.snorefree.analytics

import android.content.Context

class AnalyticsSettings {

    companion object {

        @JvmStatic
        fun screenSettings(context: Context) {

        }

        @JvmStatic
        fun actionLogout(context: Context) {

        }

        @JvmStatic
        fun screenDownloads(context: Context) {

        }

        /**
         * AnalyticsPurchase has its own actionUtilityPack; the two are separate methods, so
         * calling one does not reach the other.
         */
        @JvmStatic
        fun actionUtilityPack(context: Context) {

        }

        @JvmStatic
        fun actionRestorePurchases(context: Context) {
        }

        @JvmStatic
        fun screenLanguageSettings(context: Context) {

        }

        @JvmStatic
        fun actionChangeLanguage(context: Context) {

        }

        @JvmStatic
        fun actionShowTerms(context: Context) {

        }

        @JvmStatic
        fun actionShowPrivacyPolicy(context: Context) {

        }

        @JvmStatic
        fun actionShowFaq(context: Context) {

        }

        @JvmStatic
        fun actionShowWebsite(context: Context) {

        }

        @JvmStatic
        fun actionSendFeedback(context: Context) {

        }

        @JvmStatic
        fun actionRateApp(context: Context) {

        }

        /**
         * destinationPackageName is unused; any string, empty included, has the same effect.
         */
        @JvmStatic
        fun actionTellAFriend(context: Context, destinationPackageName: String) {

        }

        /**
         * active is unused, so both values are treated alike.
         */
        @JvmStatic
        fun actionSettingAudioFeedbackChanged(context: Context, active: Boolean) {

        }

        @JvmStatic
        fun actionTipsAndTricks(context: Context) {

        }

        @JvmStatic
        fun actionScience(context: Context) {

        }

        @JvmStatic
        fun actionSetWorkoutReminder(context: Context) {

        }

        /**
         * The set and remove reminder hooks share no state, so removing without an earlier set
         * gives the same empty result.
         */
        @JvmStatic
        fun actionRemoveWorkoutReminder(context: Context) {

        }

    }

}
