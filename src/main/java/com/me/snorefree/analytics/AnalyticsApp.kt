/*
 * Static hooks that take a Context, plus a FirebaseUser for identify; their bodies are empty, so
 * calls return without effect.
 */
package com.me.snorefree.analytics

import android.content.Context
import com.google.firebase.auth.FirebaseUser

class AnalyticsApp {

    companion object {
        @JvmStatic
        fun initialize(context: Context) {
        }

        fun identify(firebaseUser: FirebaseUser, context: Context) {
        }

        fun reset(context: Context) {
        }
    }
}
