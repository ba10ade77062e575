/*
 * A text span that keeps a TextAppearanceSpan's colours and size but draws with a supplied
 * typeface. Both the draw and the measure passes go through updateMeasureState, which swaps in the
 * typeface and sets the size. applyCustomTypeFace fakes bold or italic when the paint's previous
 * typeface had a style that the new one lacks.
 */
package com.me.snorefree.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TextAppearanceSpan;

public class CustomTypefaceStyleSpan extends TextAppearanceSpan {
    /**
     * Used on every measure and draw pass; it must be non-null, because applyCustomTypeFace calls
     * getStyle on it.
     */
    private Typeface mNewTypeface;

    public CustomTypefaceStyleSpan(Context context, int appearance, Typeface typeface) {
        super(context, appearance);
        mNewTypeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Typeface and size are set first so that drawing uses the same metrics as measuring;
        // colours are applied after.
        updateMeasureState(ds);

        if (getTextColor() != null) {
            // The colour is picked for the paint's current drawable state, and 0 (fully
            // transparent) is used when the colour list has no entry for that state.
            ds.setColor(getTextColor().getColorForState(ds.drawableState, 0));
        }

        if (getLinkTextColor() != null) {
            ds.linkColor =
                    getLinkTextColor().getColorForState(ds.drawableState, 0);
        }
    }

    @Override
    public void updateMeasureState(TextPaint ds) {

        applyCustomTypeFace(ds, mNewTypeface);

        // A size of 0 or below means the appearance sets none, so the paint keeps the size it
        // already has.
        if (getTextSize() > 0) {
            ds.setTextSize(getTextSize());
        }
    }

    private static void applyCustomTypeFace(Paint paint, Typeface tf) {
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();

        // These are the style bits the old typeface had but tf lacks. For example, an old
        // BOLD_ITALIC (3) and a NORMAL tf (0) give 3, so both fake bold and a -0.25 skew are
        // applied below.
        int fake = oldStyle & ~tf.getStyle();

        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }
}
