/*
 * Formats store package prices, titles and intro-offer text for a purchase screen, and wraps the
 * shared Purchases client to identify, reset and restore a user. Price helpers read the package's
 * SkuDetails and switch to the introductory price only when hasIntroductoryPriceAndEligible finds
 * an intro price on a SKU that is not among the locally stored purchased SKUs. Each outcome of
 * identify, errors included, leads into migrateRevenueCatIfNecessary before the caller's
 * completion listener runs, and migration in turn goes through restorePurchases. The only
 * in-memory state is one restore-in-progress flag; the other flags are read from and written to
 * StorageService.
 */
package com.me.snorefree.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.core.content.res.ResourcesCompat
import com.android.billingclient.api.SkuDetails
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.me.snorefree.R
import com.me.snorefree.purchase.BasePurchaserInfoListener
import com.me.snorefree.purchase.MigrationCompletionListener
import com.me.snorefree.purchase.PurchaseStatusUpdateCompletionListener
import com.me.snorefree.service.StorageService
import com.me.snorefree.service.UserService
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener
import java.util.Currency
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.roundToInt

class IapUtils {
    companion object {
        const val ENTITLEMENT_PRO = "pro"

        /**
         * Set while a restore is running and cleared in both callbacks; a restorePurchases call
         * made meanwhile returns at once and its listener gets no callback.
         */
        private var isRestoringPurchases = false

        @JvmStatic
        fun getFormattedPricePerMonth(item: Package, context: Context): String? {
            // Weekly and lifetime packages get no per-month figure, so callers receive null for
            // them.
            if (item.packageType == PackageType.WEEKLY || item.packageType == PackageType.LIFETIME) {
                return null
            }

            val currencyDetail = Currency.getInstance(item.product.priceCurrencyCode)
            val price = if (hasIntroductoryPriceAndEligible(item.product))
                item.product.introductoryPriceAmountMicros
            else item.product.priceAmountMicros
            return try {
                val subscriptionPeriod = item.product.subscriptionPeriod
                // Throws for periods with no years or months, such as weeks or days; the catch
                // below turns that into a null result.
                val months = parseMonthsFromPeriodISO8601(subscriptionPeriod)
                val symbol = currencyDetail.symbol
                // Micros per month, rounded to two decimals
                val priceMonth = (price.toDouble() / (months * 10000f)).roundToInt() / 100f
                // Example: 59,990,000 micros over P1Y gives 59,990,000 / 120,000 = 499.92, rounded
                // to 500, divided by 100 = 5.00; the 10,000 factor turns micros into hundredths of
                // the currency unit.
                val priceMonthStr = String.format(Locale.getDefault(), "%.2f", priceMonth)
                val priceMonthWithCurrencyStr = symbol + " " + priceMonthStr
                String.format(
                    Locale.getDefault(), context.getString(R.string.purchase_price_per_month),
                    priceMonthWithCurrencyStr
                )
            } catch (e: Exception) {
                // Unknown currency codes, unparseable periods and formatting failures all end
                // here.
                null
            }
        }

        /** Months in an ISO-8601 period of years and months, e.g. "P1M" → 1, "P1Y" → 12; throws for any other. */
        fun parseMonthsFromPeriodISO8601(period: String?): Int {
            // A null period is matched as an empty string, which fails because P is required.
            // Example: "P1Y6M" gives 1*12 + 6 = 18, while "P1W" does not match the whole string,
            // so months stays 0.
            val match = Regex("P(?:(\\d+)Y)?(?:(\\d+)M)?").matchEntire(period ?: "")
            val months = if (match == null) 0
                else (match.groupValues[1].toIntOrNull() ?: 0) * 12 + (match.groupValues[2].toIntOrNull() ?: 0)
            // Also rejects "P" and "P0M", whose total is zero, with IllegalArgumentException.
            require(months > 0) { "No months in period $period" }
            return months
        }

        @JvmStatic
        fun hasIntroductoryPrice(item: SkuDetails): Boolean {
            return !TextUtils.isEmpty(item.introductoryPrice)
        }

        @JvmStatic
        fun hasIntroductoryPriceAndEligible(item: SkuDetails): Boolean {
            // Eligibility is judged only from SKUs saved by StorageService, so any SKU recorded
            // there shows its regular price.
            return hasIntroductoryPrice(item)
                    && !StorageService.getPurchasedPackageSkus().contains(item.sku)
        }

        @JvmStatic
        fun getFormattedPriceString(item: Package, context: Context): String {
            return if (hasIntroductoryPriceAndEligible(item.product))
                item.product.introductoryPrice
            else item.product.price
        }

        @JvmStatic
        fun getDescriptionString(item: Package, context: Context): Spannable {
            return SpannableStringBuilder(item.product.description) as Spannable
        }

        @JvmStatic
        fun getIntroPriceDescriptionSpannable(
            item: Package,
            context: Context,
            @StyleRes highlightStyle: Int,
            @ColorInt highlightColor: Int
        ): SpannableString? {
            if (hasIntroductoryPriceAndEligible(item.product)) {
                // Even on the offer path the regular price is what appears in the text, and it is
                // also the substring handed over for highlighting.
                val priceString = item.product.price
                var string: String? = null

                // Each supported period pairs a trial-length phrase with a regular-price sentence;
                // the two-, three- and six-month cases pass their month count into a shared plural
                // string.
                when (item.packageType) {
                    PackageType.WEEKLY -> {
                        string = context.getString(R.string.purchase_discount_free_trial_weeks_single) +
                                context.getString(R.string.purchase_discount_regular_price_weekly_description, priceString)
                    }
                    PackageType.MONTHLY -> {
                        string = context.getString(R.string.purchase_discount_free_trial_months_single) +
                                context.getString(R.string.purchase_discount_regular_price_monthly_description, priceString)
                    }
                    PackageType.TWO_MONTH -> {
                        string = context.getString(R.string.purchase_discount_free_trial_months_multi, 2) +
                                context.getString(
                                    R.string.purchase_discount_regular_price_two_month_description,
                                    priceString
                                )
                    }
                    PackageType.THREE_MONTH -> {
                        string = context.getString(R.string.purchase_discount_free_trial_months_multi, 3) +
                                context.getString(
                                    R.string.purchase_discount_regular_price_three_month_description,
                                    priceString
                                )
                    }
                    PackageType.SIX_MONTH -> {
                        string = context.getString(R.string.purchase_discount_free_trial_months_multi, 6) +
                                context.getString(
                                    R.string.purchase_discount_regular_price_six_month_description,
                                    priceString
                                )
                    }
                    PackageType.ANNUAL -> {
                        string = context.getString(R.string.purchase_discount_free_trial_years_single) +
                                context.getString(R.string.purchase_discount_regular_price_annual_description, priceString)
                    }
                    else -> {}
                }

                // Lifetime and other package types fall through the else branch and leave string
                // null.
                if (string == null) return null

                return SpannableUtils.highlightFirst(
                    string, priceString,
                    highlightStyle,
                    ResourcesCompat.getFont(context, R.font.calibre_medium),
                    highlightColor,
                    context
                )
            }
            return null
        }

        @JvmStatic
        fun getTitleString(
            item: Package,
            context: Context,
            @StyleRes highlightStyle: Int,
            @ColorInt highlightColor: Int
        ): Spannable {
            // The atomic group keeps the lazy match from stretching to the end: for "Pro (x) (y)"
            // the attempt at " (x)" fails at $ without backtracking, so only " (y)" is removed,
            // giving "Pro (x)".
            val title = item.product.title
            // Drop a trailing parenthesized suffix from the product title
            val titleNoSuffix = Pattern.compile("(?> \\(.+?\\))\$", Pattern.CASE_INSENSITIVE)
                .matcher(title).replaceAll("")
            // On the offer path the cleaned title is followed by the offer suffix string, and the
            // title part is passed with style, font and color to highlightBeforeAfter.
            return if (hasIntroductoryPriceAndEligible(item.product))
                SpannableUtils.highlightBeforeAfter(
                    "$titleNoSuffix ${context.getString(R.string.purchase_offer_title_suffix)}",
                    titleNoSuffix,
                    highlightStyle,
                    ResourcesCompat.getFont(context, R.font.calibre_medium),
                    highlightColor,
                    context
                )
            else SpannableString(titleNoSuffix)
        }

        @JvmStatic
        fun isEntitlementActive(
            purchaserInfo: PurchaserInfo, entitlement: String
        ): Boolean {
            // A verified test account counts as entitled whatever purchaserInfo holds.
            if (loggedInUserIsTestUser()) return true
            // An entitlement key absent from purchaserInfo counts as inactive.
            return purchaserInfo.entitlements[entitlement]?.isActive ?: false
        }

        @JvmStatic
        fun identify(
            firebaseUser: FirebaseUser,
            completionListener: PurchaseStatusUpdateCompletionListener
        ) {
            // The app user ID sent to Purchases is Util.getSha256Hash of the Firebase uid, not the
            // uid itself.
            Purchases.sharedInstance.identify(
                Util.getSha256Hash(firebaseUser.uid),
                object : BasePurchaserInfoListener() {
                    override fun onHasProEntitlement() {
                        super.onHasProEntitlement()
                        handleDone()
                    }

                    override fun onHasNoEntitlement() {
                        super.onHasNoEntitlement()
                        handleDone()
                    }

                    // Errors are handled like the entitlement outcomes, so login still proceeds to
                    // migration and completion.
                    override fun onError(error: PurchasesError) {
                        super.onError(error)
                        handleDone()
                    }

                    private fun handleDone() {
                        migrateRevenueCatIfNecessary(object : MigrationCompletionListener() {
                            override fun onFinishedMigration() {
                                super.onFinishedMigration()
                                // Email and attributes are set only after migration, just before
                                // the caller is told the update is finished.
                                Purchases.sharedInstance.setEmail(firebaseUser.email)
                                val attributes = HashMap<String, String>()
                                attributes["app_version"] = "2.1.1"
                                Purchases.sharedInstance.setAttributes(attributes)
                                completionListener.onFinishedPurchaseStatusUpdate()
                            }
                        })
                    }
                })
        }

        @JvmStatic
        fun resetUser() {
            // Logs out of Purchases, clears the email and drops cached purchaser data so the next
            // fetch does not reuse the previous user's.
            Purchases.sharedInstance.reset()
            Purchases.sharedInstance.setEmail(null)
            Purchases.sharedInstance.invalidatePurchaserInfoCache()
        }

        @JvmStatic
        fun restorePurchases(listener: ReceivePurchaserInfoListener?) {
            if (isRestoringPurchases) return
            isRestoringPurchases = true
            Log.d("IapUtils", "Restoring Purchases")

            Purchases.sharedInstance.restorePurchases(object : BasePurchaserInfoListener() {
                override fun onReceived(purchaserInfo: PurchaserInfo) {
                    super.onReceived(purchaserInfo)
                    // The flag is cleared before the caller's listener runs, so that listener may
                    // start another restore.
                    isRestoringPurchases = false
                    listener?.onReceived(purchaserInfo)
                }

                override fun onError(error: PurchasesError) {
                    super.onError(error)
                    isRestoringPurchases = false
                    listener?.onError(error)
                }
            })
        }

        @JvmStatic
        fun migrateRevenueCatIfNecessary(completionListener: MigrationCompletionListener) {
            // Finished migrations and signed-out users go straight to the completion callback
            // without touching storage.
            if (StorageService.getHasDoneRevenueCatMigration() || !UserService.isLoggedIn()) {
                completionListener.onFinishedMigration()
                return
            }

            if (StorageService.getHasPurchasedAnyPackageLegacy()) {
                restorePurchases(object : ReceivePurchaserInfoListener {
                    override fun onReceived(purchaserInfo: PurchaserInfo) {
                        // Marked done before the entitlement check, so a successful restore that
                        // finds no pro entitlement is not retried.
                        StorageService.setHasDoneRevenueCatMigration(true)
                        if (isEntitlementActive(purchaserInfo, ENTITLEMENT_PRO)) {
                            UserService.restoreOrUpdateUserLevel()
                        }
                        completionListener.onFinishedMigration()
                    }

                    override fun onError(error: PurchasesError) {
                        // The done flag stays unset on error, so the next call tries the restore
                        // again.
                        completionListener.onFinishedMigration()
                    }
                })
            } else {
                // Users with no legacy purchase have nothing to restore, so migration is recorded
                // as done at once.
                StorageService.setHasDoneRevenueCatMigration(true)
                completionListener.onFinishedMigration()
            }
        }

        @JvmStatic
        fun isTestUser(email: String?): Boolean {
            // Matching is case-insensitive through English lowercasing: the address must start
            // with "test" and end with one fixed domain.
            return email != null
                    && email.toLowerCase(Locale.ENGLISH).startsWith("test")
                    && email.toLowerCase(Locale.ENGLISH).endsWith("@vendor.example")
        }

        @JvmStatic
        fun loggedInUserIsTestUser(): Boolean {
            val user = FirebaseAuth.getInstance().currentUser ?: return false
            // Requires a verified email, so an unverified address that passes isTestUser unlocks
            // nothing; with no signed-in user the result is false.
            return user.isEmailVerified && isTestUser(user.email)
        }
    }
}
