/*
 * Gives each item of a horizontal RecyclerView side offsets so the outer edges get the full margin
 * and each gap between neighbours adds up to it.
 */
package com.me.snorefree.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the margin before the first item, after the last one and between neighbours.
 */
public class HorizontalMarginItemDecorator extends RecyclerView.ItemDecoration {
    private final int margin;

    public HorizontalMarginItemDecorator(int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position == 0 ? margin : margin / 2;
        // The two halves keep an odd margin whole: with 5, each left is 2 and each right is 3, so
        // a gap is 5.
        outRect.right = position == state.getItemCount() - 1 ? margin : margin - margin / 2;
    }
}
