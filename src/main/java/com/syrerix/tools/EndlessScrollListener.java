package com.syrerix.tools;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

import com.syrerix.tools.adapter.HeaderFooterAdapter;

/**
 * This allows {@link RecyclerView} to load content while you are scrolling.
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private static final int DEFAULT_VISIBLE_THRESHOLD = 3;

    private final LoadMoreListener loadMoreListener;
    private final int visibleThreshold;

    /**
     * While true, no further onLoadMore is sent. Cleared by setLoading(false), by scrolling back
     * above the threshold once the item count differs from loadingItemCount, by reaching the top,
     * or by a NullPointerException.
     */
    private boolean loading = false;

    /**
     * The adapter's item count when onLoadMore was last sent.
     */
    private int loadingItemCount;

    public EndlessScrollListener(LoadMoreListener loadMoreListener, int visibleThreshold) {
        this.loadMoreListener = loadMoreListener;
        this.visibleThreshold = visibleThreshold;
    }

    /**
     * Create an {@link EndlessScrollListener} loading more items when the user is {@link #DEFAULT_VISIBLE_THRESHOLD}
     * items from the bottom of the scrollable items.
     * @param loadMoreListener the {@link LoadMoreListener} to handle client-side loading.
     */
    public EndlessScrollListener(LoadMoreListener loadMoreListener) {
        this(loadMoreListener, DEFAULT_VISIBLE_THRESHOLD);
    }

    /**
     * Indicate to the {@link EndlessScrollListener} that the client is loading. This will halt
     * requests for load more.
     * @param loading boolean as to whether we are loading.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Once the list can no longer scroll up, the flag clears and the next qualifying scroll
        // may request again.
        if (!ViewCompat.canScrollVertically(recyclerView, -1)) {
            loading = false;
        }

        try {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // no load-more request while the adapter holds no content items
            if (adapter instanceof HeaderFooterAdapter) {
                if (((HeaderFooterAdapter) adapter).getContentItemCount() == 0) {
                    return;
                }
            }
            if (adapter.getItemCount() == 0) {
                return;
            }
            int lastPosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
            if (lastPosition == RecyclerView.NO_POSITION) return;

            // With 20 items and a threshold of 3, a request fires once the last visible position
            // is 17 or more.
            if (lastPosition >= recyclerView.getAdapter().getItemCount() - visibleThreshold) {
                if (!loading) {
                    loadMoreListener.onLoadMore(recyclerView);
                    loading = true;
                    loadingItemCount = adapter.getItemCount();
                }
            } else if (adapter.getItemCount() != loadingItemCount) {
                // the list has changed since the request
                loading = false;
            }
        } catch (NullPointerException ex) {
            // A NullPointerException, such as from a null adapter, clears the flag instead of
            // propagating.
            loading = false;
        }
    }

    public interface LoadMoreListener {
        void onLoadMore(RecyclerView recyclerView);
    }
}
