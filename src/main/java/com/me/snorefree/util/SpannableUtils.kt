/*
 * Builds spannable text in which chosen ranges get a custom typeface style and a foreground
 * colour. Both public helpers find their substring with indexOf and pass each range to one private
 * routine, which attaches both spans.
 */
package com.me.snorefree.util

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes

object SpannableUtils {

    /** Highlights the first occurrence of [highlight] in [text]; the text stays plain without one. */
    fun highlightFirst(
        text: String, highlight: String, @StyleRes style: Int, typeface: Typeface?,
        @ColorInt color: Int, context: Context
    ): SpannableString? {
        val spannable = SpannableString(text)
        val start = text.indexOf(highlight)
        // Only the first match is styled. An empty highlight matches at 0 and gives an empty
        // range, which highlight skips.
        if (start >= 0) highlight(spannable, start, start + highlight.length, style, typeface, color, context)
        return spannable
    }

    /** Highlights what stands before and after [inner] in [text]. */
    fun highlightBeforeAfter(
        text: String, inner: String, @StyleRes style: Int, typeface: Typeface?,
        @ColorInt color: Int, context: Context
    ): Spannable {
        val spannable = SpannableString(text)
        val start = text.indexOf(inner)
        if (start >= 0) {
            // When inner starts or ends the text, one of these ranges is empty and skipped.
            highlight(spannable, 0, start, style, typeface, color, context)
            highlight(spannable, start + inner.length, text.length, style, typeface, color, context)
        }
        return spannable
    }

    private fun highlight(
        spannable: Spannable, start: Int, end: Int, style: Int, typeface: Typeface?, color: Int,
        context: Context
    ) {
        // setSpan rejects zero-length exclusive-exclusive spans, so empty ranges return here.
        if (start >= end) return
        spannable.setSpan(
            CustomTypefaceStyleSpan(context, style, typeface ?: Typeface.DEFAULT),
            start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
