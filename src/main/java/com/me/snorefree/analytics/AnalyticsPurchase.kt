/*
 * Static purchase-related hooks on a companion object, each with an empty body, so calls have no
 * effect and need no particular order.
 */
package com.me.snorefree.analytics

import android.content.Context

class AnalyticsPurchase {

    companion object {

        @JvmStatic
        fun screenPurchase(context: Context) {
        }

        @JvmStatic
        fun actionShowStudyInformation(context: Context) {
        }

        /**
         * productCode is not read, so an empty or unknown code behaves the same as any other.
         */
        @JvmStatic
        fun actionPurchase(context: Context, productCode: String) {
        }

        @JvmStatic
        fun screenPurchaseThankYou(context: Context) {
        }

        @JvmStatic
        fun actionUtilityPack(context: Context) {
        }

        @JvmStatic
        fun actionShowPrivacyPolicy(context: Context) {
        }

        @JvmStatic
        fun actionShowTerms(context: Context) {
        }

        @JvmStatic
        fun actionShowWebsite(context: Context) {
        }

        /**
         * promoCode is likewise ignored.
         */
        @JvmStatic
        fun screenPromoPurchase(context: Context, promoCode: String) {
        }

        @JvmStatic
        fun actionSkipPurchase(context: Context) {
        }

    }

}
