package com.syrerix.tools.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * {@link EmptyAdapter} is only to be used when a default adapter cannot be provided to
 * {@link HeaderFooterAdapter}.
 */
final class EmptyAdapter extends BaseItemAdapter {
    /**
     * Reports no items. onCreateViewHolder returns null and binding does nothing.
     */
    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int indexOfKey(int key) {
        // Every key is reported as not found, the same -1 that SparseMappedAdapter uses.
        return -1;
    }

    @Override
    public int keyAt(int position) {
        return 0;
    }
}
