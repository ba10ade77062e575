/*
 * A text view that treats every string it is given as HTML and shows the parsed spans. It also
 * keeps links clickable by installing a link movement method both in init and after each text
 * change.
 */
package com.me.snorefree.components

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

/** Convenience class for writing strings with styled text and styled links. */
class HtmlTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0) :
        AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        movementMethod = LinkMovementMethod.getInstance()
        setAutoLinkMask(Linkify.ALL)
        setLinksClickable(true)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Links reuse the text's own color state list rather than a separate link color.
        setLinkTextColor(textColors)

        // FROM_HTML_MODE_COMPACT exists only from API 24 (N). text.toString() turns a null text
        // into the literal string null.
        super.setText(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text.toString(), Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(text.toString())
        }, TextView.BufferType.SPANNABLE)

        // This is set again here because the superclass constructor can call setText before the
        // init block has run.
        movementMethod = LinkMovementMethod.getInstance()
    }
}
