/*
 * Draws a circular progress pie inside the canvas clip bounds, in up to three layers: an optional
 * white background disc, a black wedge growing clockwise from the top, and a black outline over
 * both. setProgress turns a 0 to 1 fraction into the wedge's sweep angle and invalidates the
 * drawable. Every shape is inset by half the stroke width so that the outline stays inside the
 * bounds.
 */
package com.me.snorefree.components

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.annotation.FloatRange
import androidx.annotation.IntRange

@Suppress("unused")
class PieDrawable : Drawable() {
    private val strokePaint: Paint = Paint()
    private val progressFillPaint: Paint = Paint()
    private val pieFillPaint: Paint = Paint()
    private var strokeWidth = 1f
    private var sweepAngle = 0f
    private var drawFillColor = false

    init {
        strokePaint.color = Color.BLACK
        strokePaint.strokeWidth = strokeWidth
        strokePaint.style = Paint.Style.STROKE
        strokePaint.flags = Paint.ANTI_ALIAS_FLAG

        progressFillPaint.color = Color.BLACK
        progressFillPaint.strokeWidth = strokeWidth
        progressFillPaint.style = Paint.Style.FILL
        progressFillPaint.flags = Paint.ANTI_ALIAS_FLAG

        pieFillPaint.color = Color.WHITE
        pieFillPaint.strokeWidth = strokeWidth
        pieFillPaint.style = Paint.Style.FILL
        pieFillPaint.flags = Paint.ANTI_ALIAS_FLAG
    }

    public override fun draw(canvas: Canvas) {
        // The background disc is skipped once the wedge covers the full 360 degrees, since it
        // would be hidden anyway.
        if (drawFillColor && sweepAngle < 360f) {
            canvas.drawOval(canvas.clipBounds.left + strokeWidth/2,
                    canvas.clipBounds.top + strokeWidth/2,
                    canvas.clipBounds.right - strokeWidth/2,
                    canvas.clipBounds.bottom - strokeWidth/2,
                    pieFillPaint)
        }
        if (sweepAngle > 0f) {
            // 270 degrees is the top of the circle, and a positive sweep runs clockwise. Passing
            // useCenter as true closes the arc into a wedge through the centre.
            canvas.drawArc(canvas.clipBounds.left + strokeWidth/2,
                    canvas.clipBounds.top + strokeWidth/2,
                    canvas.clipBounds.right - strokeWidth/2,
                    canvas.clipBounds.bottom - strokeWidth/2,
                    270f, sweepAngle, true, progressFillPaint)
        }
        // With a stroke width of 4 on a 100-pixel clip, the oval spans 2 to 98, so the outline's
        // full width stays visible.
        canvas.drawOval(canvas.clipBounds.left + strokeWidth/2,
                canvas.clipBounds.top + strokeWidth/2,
                canvas.clipBounds.right - strokeWidth/2,
                canvas.clipBounds.bottom - strokeWidth/2,
                strokePaint)
    }

    /**
     * Only the outline and wedge paints take the alpha. The background disc's paint keeps its own.
     */
    override fun setAlpha(@IntRange(from = 0, to = 255) alpha: Int) {
        strokePaint.alpha = alpha
        progressFillPaint.alpha = alpha
    }

    override fun getOpacity(): Int {
        // TRANSLUCENT, because the corners outside the circle are left undrawn.
        return PixelFormat.TRANSLUCENT
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        strokePaint.colorFilter = colorFilter
        progressFillPaint.colorFilter = colorFilter
    }

    fun setProgress(@FloatRange(from = 0.0, to = 1.0) progress: Float) {
        // Out-of-range input is clamped. For example, 0.25 gives a 90-degree quarter wedge and 1.5
        // gives a full circle.
        sweepAngle = progress.coerceIn(0.0f, 1.0f) * 360f
        invalidateSelf()
    }

    fun setStrokeWidth(strokeWidth: Float) {
        this.strokeWidth = strokeWidth
        this.strokePaint.strokeWidth = strokeWidth
    }
}
