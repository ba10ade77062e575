/*
 * Two static hooks, for a goodie's detail screen and its share action; both take the Goodie and
 * run no code.
 */
package com.me.snorefree.analytics

import android.content.Context
import com.me.snorefree.model.Goodie

class AnalyticsGoodies {

    companion object {
        @JvmStatic
        fun screenGoodieDetails(context: Context, goodie: Goodie) {
        }

        @JvmStatic
        fun actionShareGoodie(context: Context, goodie: Goodie) {
        }
    }
}
