package com.syrerix.tools;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * {@link android.support.v7.widget.StaggeredGridLayoutManager} has many poor issues dealing with
 * speedy scrolling. This class handles fixing weirdness caused by it.
 */
public class StaggeredGridScrollFixer {

    /**
     * This allows for interim positions to be calculated if there is staggered layout weirdness.
     * @param view the {@link RecyclerView} tested for this weirdness. (It MUST be using
     *             {@link StaggeredGridLayoutManager}.
     * @param interimScrollPosition the interim position used when fixing stuff.
     */
    public static void attachScrollFix(RecyclerView view, int interimScrollPosition) {
        // Checked once here, because the listener later casts the layout manager without checking.
        if (!(view.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
            throw new IllegalArgumentException("This method is to fix issues on StaggeredGridLayoutManager");
        }

        // The listener removes itself the first time the target position is in view, so each call
        // applies the fix once.
        view.addOnScrollListener(new ScrollFixListener(interimScrollPosition));
    }

    /**
     * Provide a scroll listener which will fix scroll weirdness as expected.
     */
    private static class ScrollFixListener extends RecyclerView.OnScrollListener {
        /**
         * Adapter position that must come into view before span assignments are reset.
         */
        private final int targetPosition;

        public ScrollFixListener(int targetPosition) {
            this.targetPosition = targetPosition;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            View firstChild = recyclerView.getChildAt(0);
            View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);

            int firstAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            int bottomAdapterPosition = recyclerView.getChildAdapterPosition(lastChild);

            // We have just scrolled onto the target position.
            if (targetPosition >= firstAdapterPosition && targetPosition <= bottomAdapterPosition) {
                ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).invalidateSpanAssignments();

                // Decorations are recomputed after spans are reassigned, so span-index-based
                // offsets such as SpacingItemDecoration's follow the new spans.
                recyclerView.invalidateItemDecorations();
                // Removing inside onScrolled makes this one-shot. Attach again to repeat the fix.
                recyclerView.removeOnScrollListener(this);
            }
        }
    }
}
