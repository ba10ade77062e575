package com.me.snorefree.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * The "send feedback" e-mail, with the app version and the device in subject and body. Null when
 * there is no context or no app that can send it.
 */
fun app_composeFeedbackIntent(context: Context?): Intent? {
    if (context == null) return null
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
    intent.putExtra(Intent.EXTRA_SUBJECT, "snorefree V 2.1.1 (818) Feedback")
    intent.putExtra(
        Intent.EXTRA_TEXT,
        "\n\n---\nsnorefree V 2.1.1 (818)\nAndroid ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})\n" +
                "${Build.MANUFACTURER} ${Build.MODEL}"
    )
    return if (intent.resolveActivity(context.packageManager) != null) intent else null
}

fun app_hideKeyboard(view: View) {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}
