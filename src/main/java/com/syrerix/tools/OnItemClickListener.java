package com.syrerix.tools;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Handle a click for pretty much any view in the {@link RecyclerView}. This allows the
 * more conventional {@link android.widget.AdapterView.OnItemClickListener} to become a possibility.
 */
public interface OnItemClickListener {

    /**
     * Handle click events.
     * @param parent the {@link RecyclerView} which contains the given item.
     * @param child the {@link View} which was clicked.
     * @param position the position within the adapter for this clicked item.
     * @param id the id for this view, if {@link RecyclerView.Adapter#hasStableIds()} returns true, otherwise {@link RecyclerView#NO_ID}.
     * @param viewHolder the {@link RecyclerView.ViewHolder} associated with this
     *                   given {@link View}.
     */
    void onItemClick(RecyclerView parent, View child, int position, long id, RecyclerView.ViewHolder viewHolder);

}
