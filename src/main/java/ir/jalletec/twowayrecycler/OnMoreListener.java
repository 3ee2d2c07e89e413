/*
 * Two callbacks, asking for more items or reporting the top, with the same three counts.
 */
package ir.jalletec.twowayrecycler;

public interface OnMoreListener {
    void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition);

    void onReachTop(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition);

}
