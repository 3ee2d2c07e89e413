/*
 * Adds paging triggers to a RecyclerView. A scroll listener attached in the constructor passes
 * each scroll's dy to checkEnds, which calls the OnMoreListener when the end is near or the first
 * item is visible. isLoadingMore is the shared gate: checkEnds sets it before calling out, and
 * hideMoreProgress, setAdapter or the data observer clear it. Callers set the two reached flags to
 * stop asking at either end.
 */
package ir.jalletec.twowayrecycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView with a LinearLayoutManager that asks its OnMoreListener for more items when the
 * list comes within ITEMS_BEFORE_MORE items of its end, unless the real bottom is reached, and
 * reports reaching the top in the same way. It asks once, then waits until hideMoreProgress is
 * called or the adapter's items change.
 */
public class TwoWayRecyclerView extends RecyclerView {
    /**
     * How many items may remain below the last visible one before more are asked for.
     */
    private static final int ITEMS_BEFORE_MORE = 10;

    private OnMoreListener onMoreListener;
    /**
     * Both flags start false, so both ends are checked until a caller sets them.
     */
    private boolean reachedRealTop;
    private boolean reachedRealBottom;
    private boolean isLoadingMore;

    /**
     * New or changed items end the wait for more.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Only a full change or an insert ends the wait; removals, moves and item range
            // changes leave isLoadingMore set.
            isLoadingMore = false;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            isLoadingMore = false;
        }
    };

    public TwoWayRecyclerView(@NonNull Context context) {
        // Views built in code go through the two-argument constructor, so the scroll listener is
        // always attached.
        this(context, null);
    }

    public TwoWayRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                checkEnds(dy);
            }
        });
    }

    /**
     * Runs after each scroll, and with dy 0 after a layout that changes the visible items, so a
     * page too short to scroll still asks for the next one.
     */
    private void checkEnds(int dy) {
        Adapter<?> adapter = getAdapter();
        // Nothing is asked without a listener or an adapter, or while an earlier request is
        // pending. With any layout manager other than a LinearLayoutManager, no end is ever
        // reported.
        if (onMoreListener == null || isLoadingMore || adapter == null
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int count = adapter.getItemCount();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // Downward scrolls and layouts (dy >= 0) are checked here. With 50 items and item 39 last
        // visible, 50 - 1 - 39 = 10 remain, which is not more than 10, so more is asked; with item
        // 38 last visible, 11 remain and nothing happens. NO_POSITION, as in an empty list, never
        // asks.
        if (dy >= 0 && !reachedRealBottom && lastVisible != NO_POSITION
                && count - 1 - lastVisible <= ITEMS_BEFORE_MORE) {
            // Set before the listener runs, so another scroll event during the callback cannot ask
            // twice.
            isLoadingMore = true;
            onMoreListener.onMoreAsked(count, ITEMS_BEFORE_MORE, lastVisible);
        } else if (dy < 0 && !reachedRealTop && layoutManager.findFirstVisibleItemPosition() == 0) {
            isLoadingMore = true;
            onMoreListener.onReachTop(count, ITEMS_BEFORE_MORE, lastVisible);
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The observer moves from the old adapter to the new one, so only the current adapter's
        // changes clear the wait. A new adapter also starts with no pending request.
        Adapter<?> old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(dataObserver);
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        isLoadingMore = false;
        super.setAdapter(adapter);
    }

    public void setOnMoreListener(OnMoreListener onMoreListener) {
        this.onMoreListener = onMoreListener;
    }

    /**
     * True when there is nothing above the first item to load.
     */
    public void setReachedRealTop(boolean reachedRealTop) {
        this.reachedRealTop = reachedRealTop;
    }

    /**
     * True when the last page is loaded: no more is asked for.
     */
    public void setReachedRealBottom(boolean reachedRealBottom) {
        this.reachedRealBottom = reachedRealBottom;
    }

    /**
     * Ends the wait for more without new items, e.g. after a failed request, so the next scroll
     * asks again.
     */
    public void hideMoreProgress() {
        isLoadingMore = false;
    }
}
