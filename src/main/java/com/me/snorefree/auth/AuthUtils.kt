/*
 * Shared helpers for the sign-in screens. One turns Firebase authentication failures into
 * localized messages taken from the application's string resources. The other builds a sync
 * listener bound to one activity. Each callback of that listener either starts another screen from
 * that activity or, on failure, runs the caller's callback and then shows an alert. The failure
 * alert reuses the message helper, so both parts depend on the application instance being
 * available.
 */
package com.me.snorefree.auth

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import com.google.firebase.auth.FirebaseAuthException
import com.me.snorefree.BottomNavBarActivity
import com.me.snorefree.MyJourneyDescriptionActivity
import com.me.snorefree.PurchaseActivity
import com.me.snorefree.R
import com.me.snorefree.application.SnorefreeApplication
import com.me.snorefree.service.DeepLinkService
import com.me.snorefree.service.UserServiceSyncListener

class AuthUtils {
    companion object {
        /**
         * Maps a FirebaseAuthException's error code to a string resource. For example,
         * "ERROR_WRONG_PASSWORD" yields error_wrong_password. Unknown codes, other exception types
         * and null all fall back to error_generic_authentication.
         */
        fun errorMessageForFirebaseException(exception: Exception?): String {
            if (exception is FirebaseAuthException) {
                return when (exception.errorCode) {
                    "ERROR_USER_NOT_FOUND" ->
                        SnorefreeApplication.instance
                            .getString(R.string.error_user_not_found)
                    "ERROR_USER_DISABLED" ->
                        SnorefreeApplication.instance
                            .getString(R.string.error_user_disabled)
                    "ERROR_WRONG_PASSWORD" ->
                        SnorefreeApplication.instance
                            .getString(R.string.error_wrong_password)
                    "ERROR_EMAIL_ALREADY_IN_USE" ->
                        SnorefreeApplication.instance
                            .getString(R.string.error_email_already_in_use)
                    "ERROR_INVALID_EMAIL" ->
                        SnorefreeApplication.instance
                            .getString(R.string.error_invalid_email)
                    "ERROR_CREDENTIAL_ALREADY_IN_USE" ->
                        SnorefreeApplication.instance
                            .getString(R.string.error_credential_already_in_use)
                    "ERROR_WEAK_PASSWORD" ->
                        SnorefreeApplication.instance
                            .getString(R.string.error_weak_password)
                    "ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL" ->
                        SnorefreeApplication.instance
                            .getString(R.string.error_account_exists_with_different_credential)
                    else ->
                        SnorefreeApplication.instance
                            .getString(R.string.error_generic_authentication)
                }
            } else {
                // Reached for null or for any exception that is not a FirebaseAuthException.
                return SnorefreeApplication.instance
                    .getString(R.string.error_generic_authentication)
            }
        }

        /**
         * The returned listener holds the given activity, and every navigation callback starts its
         * screen from it. onFailed runs inside syncDidFail, before that callback builds its alert.
         */
        fun syncListenerForActivity(activity: Activity, onFailed: () -> Unit): UserServiceSyncListener {
            return object : UserServiceSyncListener {
                override fun showJourneyDescription() {
                    val intent = Intent(activity, MyJourneyDescriptionActivity::class.java)
                    // showJourneyDescription and showJourney put the same position and tag extras,
                    // so both target activities receive identical fragment selection data.
                    intent.putExtra("fragmentPos", 3)
                    intent.putExtra("fragmentTag", "tag_fragment_my_journey")
                    activity.startActivity(intent)
                }

                override fun showJourney() {
                    val intent = Intent(activity, BottomNavBarActivity::class.java)
                    intent.putExtra("fragmentPos", 3)
                    intent.putExtra("fragmentTag", "tag_fragment_my_journey")
                    activity.startActivity(intent)
                }

                override fun syncDidFail() {
                    onFailed()
                    // Passing null to the mapper always produces the generic authentication
                    // message, since the sync failure carries no exception here.
                    AlertDialog.Builder(activity)
                        .setTitle(R.string.authentication_error_alert_title)
                        .setMessage(errorMessageForFirebaseException(null))
                        .setNegativeButton(R.string.ok_button) { _, _ -> }
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show()
                }

                override fun showPurchase() {
                    // A pending deep-link promo code takes priority: it is sent as a notification
                    // intent instead of opening PurchaseActivity. The code is read a second time
                    // after the null check.
                    if (DeepLinkService.getInstance().deepLinkPromoCode != null) {
                        val promoCode = DeepLinkService.getInstance().deepLinkPromoCode
                        DeepLinkService.sendPromoCodeNotificationIntent(activity, promoCode!!)
                    } else {
                        activity.startActivity(Intent(activity, PurchaseActivity::class.java))
                    }
                }
            }
        }
    }
}
