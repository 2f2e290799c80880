package com.syrerix.tools;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Provide some interesting ways to scroll {@link RecyclerView} which may seem missing from the
 * OOB experience.
 */
public class RecyclerScrollHelper {

    /**
     * Scroll a {@link RecyclerView} to the top after it briefly loads to the default_position.
     * @param view the {@link RecyclerView} in question.
     */
    public static void scrollToDefaultDelayed(RecyclerView view) {
        // The task does all its work in its constructor, so the instance is not kept. Only a
        // posted delayed step outlives this call.
        new DelayedScrollTask(view);
    }

    /**
     * Scroll a {@link RecyclerView} to the given position. Same as {@link DelayedScrollTask#DelayedScrollTask(RecyclerView, int, int, long)}.
     */
    public static void scrollToPositionDelayed(RecyclerView view, int threshold, int scrollToPosition, long delay) {
        // threshold is compared with the first visible adapter position. Below it, only a smooth
        // scroll to 0 happens and scrollToPosition is never used.
        new DelayedScrollTask(view, threshold, scrollToPosition, delay);
    }

    /**
     * Do {@link RecyclerView#scrollToPosition(int)} with an offset.
     * @param view the {@link RecyclerView} in question.
     * @param position the position to scroll to.
     * @param offset the offset from the top or bottom, depending on the direction on the recycler view.
     */
    public static void scrollToPositionWithOffset(RecyclerView view, int position, int offset) {
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch too.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        } else {
            // Other layout managers have no offset variant, so the offset is dropped.
            view.scrollToPosition(position);
        }
    }

    /**
     * Do {@link RecyclerView#smoothScrollToPosition(int)}; the offset is currently ignored.
     */
    public static void smoothScrollToPosition(RecyclerView view, int position, int offset) {
        view.smoothScrollToPosition(position);
    }

}
