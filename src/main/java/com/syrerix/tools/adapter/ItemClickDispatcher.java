/*
 * Turns a click on a RecyclerView child into an OnItemClickListener call. The call carries the
 * view holder's adapter position, optionally translated through the HeaderFooterAdapter's position
 * mapping, and the holder's item id. Clicks whose resulting position falls outside zero to the
 * RecyclerView adapter's item count are dropped.
 */
package com.syrerix.tools.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syrerix.tools.OnItemClickListener;

/**
 * {@link View.OnClickListener} which notifies the given {@link OnItemClickListener} when a click event occurred.
 */
class ItemClickDispatcher implements View.OnClickListener {
    final boolean usesPositionMapping;
    private final RecyclerView recyclerView;
    private final OnItemClickListener listener;

    ItemClickDispatcher(RecyclerView recyclerView, OnItemClickListener listener, boolean usesPositionMapping) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.usesPositionMapping = usesPositionMapping;
    }

    @Override
    public void onClick(View view) {
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
        // This can be RecyclerView.NO_POSITION (-1) while an update is pending; the range check
        // below drops that click.
        int adapterPosition = viewHolder.getAdapterPosition();

        long itemId = viewHolder.getItemId();

        RecyclerView.Adapter adapter = recyclerView.getAdapter();

        int realPosition = adapterPosition;
        // The mapping applies only when the flag is set and the adapter is a HeaderFooterAdapter;
        // otherwise the raw adapter position is reported.
        if (usesPositionMapping && adapter instanceof HeaderFooterAdapter) {
            HeaderFooterAdapter headerFooterAdapter = (HeaderFooterAdapter) adapter;
            realPosition = headerFooterAdapter.positionMapping.get(adapterPosition);
        }

        if (realPosition < 0 || realPosition >= adapter.getItemCount()) {
            return;
        }

        listener.onItemClick(recyclerView, view, realPosition, itemId, viewHolder);
    }

}
