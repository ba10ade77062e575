package com.me.snorefree.base

import android.content.Intent
import com.me.snorefree.util.LinkAwareActivity

/** Activity base which routes clicks on the terms and privacy policy links to their handlers. */
open class BaseAnalyticsActivity : LinkAwareActivity() {

    /**
     * URLs match only by exact string equality, so a different scheme or missing trailing slash
     * calls neither hook.
     */
    override fun onViewLink(url: String, intent: Intent?): Boolean {

        if ("https://www.quietnight.example/gta/" == url) {
            onShowTerms()
        }

        if ("https://www.quietnight.example/privacy-policy/" == url) {
            onShowPrivacyPolicy()
        }

        // False is returned for every URL, matched or not.
        return false
    }

    open fun onShowTerms() {}
    open fun onShowPrivacyPolicy() {}
}
