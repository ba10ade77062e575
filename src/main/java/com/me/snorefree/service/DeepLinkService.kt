/*
 * Extracts a promo code from deep-link URIs into a shared singleton. It also builds intents that
 * reopen MainActivity with such a link, so codes built by getPromoCodeDeepLinkIntent round-trip
 * through checkDeepLinkIntentUri.
 */
package com.me.snorefree.service

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.me.snorefree.MainActivity
import java.util.Locale

class DeepLinkService {
    var deepLinkPromoCode: String? = null

    /**
     * Takes the text after the first "/promo/" up to the next slash and upper-cases it, e.g.
     * ".../promo/ab12/x" gives "AB12". URIs without the marker leave the previous code in place.
     */
    fun checkDeepLinkIntentUri(uri: String) {
        if (!uri.contains("/promo/")) {
            return
        }
        val promoStartIndex = uri.indexOf("/promo/")
        val substring = uri.substring(promoStartIndex + "/promo/".length)
        if (substring.contains("/")) {
            val codeStopIndex = substring.indexOf("/")
            val code = substring.substring(0, codeStopIndex)
            deepLinkPromoCode = code.uppercase(Locale.ROOT)
        } else {
            deepLinkPromoCode = substring.uppercase(Locale.ROOT)
        }
    }

    companion object {
        private var instance = DeepLinkService()

        @JvmStatic
        fun getInstance(): DeepLinkService {
            return instance
        }

        @JvmStatic
        fun sendPromoCodeNotificationIntent(context: Context, code: String) {
            context.startActivity(getPromoCodeDeepLinkIntent(context, code))
        }

        @JvmStatic
        fun getPromoCodeDeepLinkIntent(context: Context, code: String): Intent {
            val launchIntent = Intent(context, MainActivity::class.java)
            launchIntent.action = Intent.ACTION_MAIN
            launchIntent.data = Uri.parse("https://promo-links.example/promo/$code")
            // Reuses a running MainActivity, clearing the activities above it.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            return launchIntent
        }
    }
}
