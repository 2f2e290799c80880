/*
 * Makes a view holder's item span every column, but only when its parent is a RecyclerView laid
 * out by StaggeredGridLayoutManager; for any other parent or layout manager it does nothing.
 */
package com.syrerix.tools.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Helper class in order to make full span staggered layout items possible.
 */
class StaggeredFullSpanHelper {

    static void applyFullSpan(View parentView, RecyclerView.ViewHolder viewHolder) {
        if (!(parentView instanceof RecyclerView)) return;

        RecyclerView parentRecycler = (RecyclerView) parentView;
        RecyclerView.LayoutManager layoutManager = parentRecycler.getLayoutManager();
        if (!(layoutManager instanceof StaggeredGridLayoutManager)) return;

        // Existing staggered params are flagged in place. Other params are copied into new
        // staggered params, the only type that carries the full-span flag, and set back on the
        // item view.
        if (viewHolder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams()).setFullSpan(true);
        } else {
            StaggeredGridLayoutManager.LayoutParams newParams = new StaggeredGridLayoutManager.LayoutParams(viewHolder.itemView.getLayoutParams());
            newParams.setFullSpan(true);

            viewHolder.itemView.setLayoutParams(newParams);
        }
    }

}
