package com.syrerix.tools.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Provide a more flexible system for {@link HeaderFooterAdapter} to use. While {@link RecyclerView.Adapter}
 * exposes {@link RecyclerView.Adapter#getItemId(int)} and
 * {@link RecyclerView.Adapter#notifyDataSetChanged()} which are rather nifty, this leaves something to
 * be desired.
 *
 */
public abstract class BaseItemAdapter<VH extends RecyclerView.ViewHolder> {
    /**
     * Same value as RecyclerView.NO_ID.
     */
    public static final int NO_ID = -1;

    /**
     * Get the item count.
     * @return the amount of items in the adapter.
     */
    public abstract int getItemCount();

    /**
     * Get the item type for the item represented as this position.
     */
    public int getItemViewType(int position) {
        // By default every position uses view type 0.
        return 0;
    }

    /**
     * Create the given {@link RecyclerView.ViewHolder} provided it could be used at this type.
     */
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * Bind an individual view at this given position. This provides the position rather than the
     * key.
     * @param holder the holder to bind items to.
     * @param position the position within the dataset representing the item count.
     */
    public abstract void onBindViewHolder(VH holder, int position);

    /**
     * Get an item id at a given position, which would of course depend on the id stability of
     * {@link #hasStableIds()}. This gives access to the position in order to tell which item
     * this should be.
     *
     * @param position the position within the dataset.
     * @return the id for the given position; by default the position itself.
     */
    public long getItemId(int position) {
        // The default id is the position, which changes when items are inserted or removed before
        // it, so the default hasStableIds is false.
        return position;
    }

    /**
     * True if {@link #getItemId(int)} returns meaningful data.
     */
    public boolean hasStableIds() {
        // Subclasses whose ids stay with their items return true, as SparseMappedAdapter does.
        return false;
    }

    /**
     * Get an index for the given key. The difference being with this, is that the key
     * may not always correlate directly to the index for the given item.
     */
    public abstract int indexOfKey(int key);

    /**
     * Get the key at a provided position.
     * @param position the position within the set.
     * @return the key at a given position.
     */
    public abstract int keyAt(int position);

}
