package com.me.snorefree.util

import android.content.Intent
import com.me.snorefree.base.BaseActivity

abstract class LinkAwareActivity : BaseActivity() {
    // VIEW intents are offered to onViewLink first; a true result swallows the launch
    override fun startActivity(intent: Intent?) {
        if ("android.intent.action.VIEW" == intent?.getAction()) {
            // A VIEW intent with no data passes the string "null" as the url.
            if (onViewLink(intent?.getData().toString(), intent))
                return
        }
        super.startActivity(intent)
    }

    /**
     * Return true to handle the link yourself and stop the activity from launching.
     */
    abstract fun onViewLink(url: String, intent: Intent?): Boolean
}
