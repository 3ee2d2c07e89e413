/*
 * Adds a bottom offset to the rows of a vertical list; RecyclerView asks for the offset of each
 * row during layout.
 */
package com.garsalio.patogh.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the given space below every item but the last; a negative space makes items overlap.
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int verticalSpaceHeight;

    public VerticalSpaceItemDecoration(int verticalSpaceHeight) {
        this.verticalSpaceHeight = verticalSpaceHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 4 items, positions 0 to 2 get the space and position 3 does not, so there is no gap
        // after the end. Rows left alone keep the zero offsets in outRect.
        if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = verticalSpaceHeight;
        }
    }
}
