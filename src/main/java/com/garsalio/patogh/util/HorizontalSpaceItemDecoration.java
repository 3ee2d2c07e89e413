package com.garsalio.patogh.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives each RecyclerView item the same pixel inset on its left and right, so neighbouring items
 * end up twice the value apart; for example, 8 gives a 16px gap.
 */
public class HorizontalSpaceItemDecoration  extends RecyclerView.ItemDecoration {

  /**
   * Pixel width applied to both horizontal sides. Top and bottom are left untouched.
   */
  private final int HorizontalSpaceHeight;

  public HorizontalSpaceItemDecoration(int horizontalSpaceHeight) {
    this.HorizontalSpaceHeight = horizontalSpaceHeight;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    outRect.left = HorizontalSpaceHeight;
    outRect.right = HorizontalSpaceHeight;
  }
}
