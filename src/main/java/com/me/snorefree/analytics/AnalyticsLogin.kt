/*
 * Groups login-related hooks as static methods on a companion object, one per screen or action
 * name, each taking an Android Context. Every body is empty, so a call returns at once without
 * reading its arguments or keeping any state, and calls may come in any order.
 */
package com.me.snorefree.analytics

import android.content.Context

class AnalyticsLogin {

    companion object {

        @JvmStatic
        fun screenLogin(context: Context) {
        }

        @JvmStatic
        fun actionLoginEmail(context: Context) {
        }

        @JvmStatic
        fun actionSignupEmail(context: Context) {
        }

        @JvmStatic
        fun actionLoginWithFacebook(context: Context) {
        }

        @JvmStatic
        fun actionLoginWithGoogle(context: Context) {
        }

        @JvmStatic
        fun actionLoginWithApple(context: Context) {
        }

        @JvmStatic
        fun screenPasswordReset(context: Context) {
        }

        @JvmStatic
        fun actionResetPassword(context: Context) {
        }

        @JvmStatic
        fun actionShowTermsEmailLogin(context: Context) {
        }

        @JvmStatic
        fun actionShowTermsEmailSignup(context: Context) {
        }

        @JvmStatic
        fun actionShowPrivacyPolicyEmailLogin(context: Context) {
        }

        @JvmStatic
        fun actionShowPrivacyPolicyEmailSignup(context: Context) {
        }

        @JvmStatic
        fun screenEmailLogin(context: Context) {
        }

        @JvmStatic
        fun screenEmailSignup(context: Context) {
        }

        @JvmStatic
        fun actionShowTermsLogin(context: Context) {
        }

        @JvmStatic
        fun actionShowPrivacyPolicyLogin(context: Context) {
        }

        /**
         * The active flag is accepted but not read, so true and false have the same effect.
         */
        @JvmStatic
        fun actionToggleNewsletter(context: Context, active: Boolean) {
        }

    }

}
