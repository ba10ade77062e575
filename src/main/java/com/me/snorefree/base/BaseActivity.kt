package com.me.snorefree.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.me.snorefree.service.SnoreFreeLanguageService
import com.me.snorefree.util.Util

/**
 * Base class for Activities which restarts the app when the system language has changed
 * while the Activity was in the background.
 */
open class BaseActivity : AppCompatActivity() {

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a system language change made while in the background
        // restarts the whole app.
        if (SnoreFreeLanguageService.checkForSystemLanguageChange(this)) {
            Util.restartApp(this)
        }
    }
}
