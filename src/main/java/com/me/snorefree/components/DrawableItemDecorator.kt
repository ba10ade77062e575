package com.me.snorefree.components

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [drawable] beside each item for which [shouldDrawForItem] is true: [leftOffset] from the
 * list's left edge and [topInset] below the item's top. Such an item gets [itemSpacing] more room
 * above it.
 */
abstract class DrawableItemDecorator(
    private val drawable: Drawable,
    private val leftOffset: Int,
    private val topInset: Int,
    private val itemSpacing: Int
) : RecyclerView.ItemDecoration() {

    abstract fun shouldDrawForItem(position: Int): Boolean

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && shouldDrawForItem(position)) {
            outRect.top = itemSpacing
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || !shouldDrawForItem(position)) continue
            val top = child.top + child.translationY.toInt() + topInset
            drawable.setBounds(leftOffset, top, leftOffset + drawable.intrinsicWidth, top + drawable.intrinsicHeight)
            drawable.draw(canvas)
        }
    }
}
