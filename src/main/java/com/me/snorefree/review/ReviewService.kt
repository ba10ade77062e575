/*
 * Decides, once per foreground session, whether to ask a signed-in user to rate the app. onCheck
 * counts launches in the SFPrefs preferences against a stored limit. When the count passes the
 * limit, it shows a three-button dialog a second later. Each button rewrites the limit or the
 * rated flag, and that decides when the next prompt can come. onEnterBackground must run before
 * onCheck can count again.
 */
package com.me.snorefree.review

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.google.firebase.auth.FirebaseAuth
import com.me.snorefree.R
import com.me.snorefree.application.SnorefreeApplication
import com.me.snorefree.util.app_composeFeedbackIntent

class ReviewService {
    /**
     * Cleared only by onEnterBackground, so onCheck counts at most once per session.
     */
    private var hasCheckedReview = false

    /**
     * Stored key names; changing one loses the values already saved on devices.
     */
    enum class SharedPreferencesKey(val keyName: String) {
        USER_SELECTED_RATE("userSelectedRate"), REVIEWED_APP_VERSION("reviewedApplicationVersion"), APP_LAUNCH_COUNT("applicationLaunchCount"), APP_LAUNCH_COUNT_LIMIT_FOR_REVIEW(
            "applicationLaunchCountLimitForReview"
        )
    }

    private val ANDROID_MARKET_URI_PREFIX = "market://details?id="
    private val GOOGLE_PLAY_STORE_URI_PREFIX = "https://play.google.com/store/apps/details?id="

    fun onEnterBackground() {
        hasCheckedReview = false
    }

    private fun getAndroidMarketUri(packageName: String): Uri? {
        return Uri.parse(ANDROID_MARKET_URI_PREFIX + packageName)
    }

    private fun getGooglePlayStoreUri(packageName: String): Uri? {
        return Uri.parse(GOOGLE_PLAY_STORE_URI_PREFIX + packageName)
    }

    /**
     * Example with the default limit 3: checks one to three only count. The fourth gives 4 > 3,
     * resets the count to 0 and prompts, unless the user already chose to rate.
     */
    fun onCheck(context: Context) {
        if (hasCheckedReview) return
        hasCheckedReview = true
        // The guard is set first, so a session without a signed-in user is skipped and not
        // retried.
        val firebaseUser = FirebaseAuth.getInstance().currentUser ?: return
        val pref = context.getSharedPreferences("SFPrefs", Context.MODE_PRIVATE)
        val prefEd = pref.edit()
        var currentLaunchCount = pref.getInt(SharedPreferencesKey.APP_LAUNCH_COUNT.keyName, 0)
        currentLaunchCount++
        prefEd.putInt(SharedPreferencesKey.APP_LAUNCH_COUNT.keyName, currentLaunchCount)
        if (currentLaunchCount > pref.getInt(SharedPreferencesKey.APP_LAUNCH_COUNT_LIMIT_FOR_REVIEW.keyName, 3)) {
            prefEd.putInt(SharedPreferencesKey.APP_LAUNCH_COUNT.keyName, 0)
            // Once the rate-now button stores true, the counter keeps cycling but no dialog is
            // built.
            if (!pref.getBoolean(SharedPreferencesKey.USER_SELECTED_RATE.keyName, false)) {
                val dialogBuilder = AlertDialog.Builder(context)
                dialogBuilder.setTitle(R.string.review_prompt_title)
                dialogBuilder.setMessage(R.string.review_prompt_message)
                // Only the three buttons can close the dialog, and each stores its outcome.
                dialogBuilder.setCancelable(false)
                dialogBuilder.setPositiveButton(R.string.review_prompt_rate_now_button) { dialog: DialogInterface, which: Int ->
                    dialog.dismiss()
                    prefEd.putBoolean(SharedPreferencesKey.USER_SELECTED_RATE.keyName, true)
                    prefEd.putInt(SharedPreferencesKey.APP_LAUNCH_COUNT_LIMIT_FOR_REVIEW.keyName, 10)
                    prefEd.putString(SharedPreferencesKey.REVIEWED_APP_VERSION.keyName, "2.1.1")
                    prefEd.apply()
                    launchPlayStore(context)
                }
                // Unlike rate-now, this leaves the rated flag unset, so the prompt returns after
                // eleven more counted checks.
                dialogBuilder.setNegativeButton(R.string.review_prompt_cancel_button) { dialog: DialogInterface, which: Int ->
                    dialog.dismiss()
                    prefEd.putInt(SharedPreferencesKey.APP_LAUNCH_COUNT_LIMIT_FOR_REVIEW.keyName, 10)
                    prefEd.putString(SharedPreferencesKey.REVIEWED_APP_VERSION.keyName, "2.1.1")
                    prefEd.apply()
                    val intent = app_composeFeedbackIntent(context)
                    intent?.let { context.startActivity(it) }
                }
                // The later button raises limit 3 to 10 and 10 to 30; at any other value nothing
                // is written.
                dialogBuilder.setNeutralButton(R.string.review_prompt_later_button) { dialog: DialogInterface, which: Int ->
                    dialog.dismiss()
                    if (pref.getInt(SharedPreferencesKey.APP_LAUNCH_COUNT_LIMIT_FOR_REVIEW.keyName, 3) == 3) {
                        prefEd.putInt(SharedPreferencesKey.APP_LAUNCH_COUNT_LIMIT_FOR_REVIEW.keyName, 10)
                        prefEd.apply()
                    } else if (pref.getInt(SharedPreferencesKey.APP_LAUNCH_COUNT_LIMIT_FOR_REVIEW.keyName, 3) == 10) {
                        prefEd.putInt(SharedPreferencesKey.APP_LAUNCH_COUNT_LIMIT_FOR_REVIEW.keyName, 30)
                        prefEd.apply()
                    }
                }
                // Show the prompt after a short delay.
                Handler(Looper.getMainLooper()).postDelayed({
                    val dialog = dialogBuilder.create()
                    dialog.show()
                }, 1000)
            }
        }

        // Commits the counter now, before the delayed dialog shows, so it sticks even if no button
        // is pressed.
        prefEd.apply()
    }

    companion object {
        /**
         * A non-empty result means some installed app handles market: links.
         */
        private fun isMarketAppInstalled(): Boolean {
            val uriDummy = Uri.parse("market://search?q=anyText")
            val intentDummy = Intent(Intent.ACTION_VIEW, uriDummy)
            val infos: List<*> =
                SnorefreeApplication.instance.packageManager.queryIntentActivities(intentDummy, 0)
            return infos.size > 0
        }

        @JvmStatic
        fun launchPlayStore(context: Context?) {
            if (context != null) {
                context.startActivity(getRateIntent())
            }
        }

        /**
         * Uses the market: scheme when a store app can take it, else the https listing address.
         */
        private fun getRateIntent(): Intent {
            val host =
                if (isMarketAppInstalled()) "market://details" else "https://play.google.com/store/apps/details"
            val urlString = String.format(
                "%s?id=%s", host, SnorefreeApplication.instance.packageName
            )
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlString))
            val flags: Int
            // Opens the listing in its own task kept out of history; before Lollipop it uses the
            // reset-clearing flag instead of a new document.
            flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                        Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            } else {
                Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET or
                        Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            }
            intent.addFlags(flags)
            return intent
        }
    }
}
