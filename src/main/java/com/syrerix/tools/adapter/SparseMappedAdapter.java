package com.syrerix.tools.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;

import java.util.Arrays;

/**
 * Allows a more limited adapter to be used, with a much simplified stable array.
 */
public abstract class SparseMappedAdapter<VH extends RecyclerView.ViewHolder> extends BaseItemAdapter<VH> {
    private final SparseIntArray positionByKey;

    /**
     * Provide a sparse mapped adapter.
     * @param keysAtPosition the keys to use which define the item positions within the adapter.
     */
    public SparseMappedAdapter(int[] keysAtPosition) {
        this.positionByKey = new SparseIntArray(keysAtPosition.length);

        // This sorts the caller's array in place, so the caller sees the reordered keys.
        Arrays.sort(keysAtPosition);

        for (int key : keysAtPosition) {
            int size = positionByKey.size();
            // Each key gets the next position in sorted order. For keys {30, 10, 20}: 10→0, 20→1,
            // 30→2.
            positionByKey.put(key, size);
        }
    }

    @Override
    public boolean hasStableIds() {
        // The keys are fixed at construction, so each position keeps its item.
        return true;
    }

    @Override
    public final int getItemCount() {
        return positionByKey.size();
    }

    @Override
    public final int indexOfKey(int key) {
        return positionByKey.get(key, -1);
    }

    @Override
    public final int keyAt(int position) {
        // SparseIntArray keeps keys sorted, so the key at index i is the one stored with position
        // i.
        return positionByKey.keyAt(position);
    }

}
