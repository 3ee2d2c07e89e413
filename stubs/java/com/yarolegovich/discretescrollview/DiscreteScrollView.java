// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), written from this
// project's calls.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal RecyclerView that always comes to rest with one item in its centre, the current
 * item. Side padding lets the first and last items reach the centre. While it scrolls, the item
 * transformer is applied to each visible item by its distance from the centre; when the current
 * item changes, the OnItemChangedListeners are told.
 */
public class DiscreteScrollView extends RecyclerView {

    /** Told the holder and adapter position of the item that has come to rest in the centre. */
    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    private final LinearLayoutManager layoutManager;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private final List<OnItemChangedListener<ViewHolder>> onItemChangedListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    private int currentPosition = NO_POSITION;
    private int pendingPosition = NO_POSITION;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub is always horizontal and uses a LinearLayoutManager, unlike
        // DiscreteScrollView, which uses its own layout manager and takes its orientation from
        // dsv_orientation or setOrientation.
        layoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(layoutManager);
        setClipToPadding(false);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformer();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    updateCurrentItem();
                }
            }
        });
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransformer();
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewHolder> void addOnItemChangedListener(OnItemChangedListener<T> listener) {
        onItemChangedListeners.add((OnItemChangedListener<ViewHolder>) listener);
    }

    /** Brings the item to the centre without animation. */
    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View child = getChildAt(0);
        if (child == null) {
            return;
        }
        int side = Math.max(0, (getWidth() - child.getWidth()) / 2);
        if (side != getPaddingLeft() || side != getPaddingRight()) {
            // Padding of half the free width centres an item at either end. The layout runs again
            // with it, bringing the asked-for (or current) item to the centre.
            post(() -> {
                setPadding(side, getPaddingTop(), side, getPaddingBottom());
                int target = pendingPosition != NO_POSITION ? pendingPosition : Math.max(currentPosition, 0);
                layoutManager.scrollToPositionWithOffset(target, 0);
            });
            return;
        }
        pendingPosition = NO_POSITION;
        applyItemTransformer();
        if (getScrollState() == SCROLL_STATE_IDLE) {
            updateCurrentItem();
        }
    }

    private void applyItemTransformer() {
        if (itemTransformer == null) {
            return;
        }
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = (child.getLeft() + child.getRight()) / 2f - centre;
            float position = child.getWidth() == 0 ? 0 : distance / child.getWidth();
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }

    private void updateCurrentItem() {
        View centred = snapHelper.findSnapView(layoutManager);
        if (centred == null) {
            return;
        }
        int position = getChildAdapterPosition(centred);
        if (position == NO_POSITION || position == currentPosition) {
            return;
        }
        currentPosition = position;
        ViewHolder holder = getChildViewHolder(centred);
        for (OnItemChangedListener<ViewHolder> listener : onItemChangedListeners) {
            listener.onCurrentItemChanged(holder, position);
        }
    }
}
