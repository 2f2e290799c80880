/*
 * Scrolls a RecyclerView back to its first item, with all work started in the constructor. If the
 * first visible child's adapter position is below the threshold, it only smooth-scrolls to 0.
 * Otherwise it smooth-scrolls, then after the delay jumps to the given position and smooth-scrolls
 * to 0 again.
 */
package com.syrerix.tools;

import android.support.v7.widget.RecyclerView;

import java.lang.ref.WeakReference;

class DelayedScrollTask {
    private static final int DEFAULT_THRESHOLD = 15;
    private static final int DEFAULT_POSITION = 5;
    private static final long DEFAULT_DELAY = 222;

    private final WeakReference<RecyclerView> viewRef;
    private final int position;
    private Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            RecyclerView view = viewRef.get();
            // The view is held weakly, so it may be gone when the delay ends; then nothing
            // happens.
            if (view == null) return;

            view.scrollToPosition(position);
            view.smoothScrollToPosition(0);
        }
    };

    public DelayedScrollTask(RecyclerView view) {
        this(view, DEFAULT_THRESHOLD, DEFAULT_POSITION, DEFAULT_DELAY);
    }

    public DelayedScrollTask(RecyclerView view, int threshold, int position, long delay) {
        this.position = position;

        // With no children there is no first position to compare, so nothing scrolls at all.
        if (view.getChildCount() == 0) {
            viewRef = null;
            return;
        }

        // With the defaults, a first visible position of 10 is below 15 and only smooth-scrolls;
        // at 40 it also jumps to 5 after 222 ms.
        if (view.getChildAdapterPosition(view.getChildAt(0)) < threshold) {
            view.smoothScrollToPosition(0);
            viewRef = null;
        } else {
            viewRef = new WeakReference<>(view);

            view.smoothScrollToPosition(0);
            view.postDelayed(scrollTask, delay);
        }
    }

}
