package com.syrerix.tools;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.syrerix.tools.adapter.HeaderFooterAdapter;

/**
 * Allow for naive spacing to be applied to a {@link RecyclerView}
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * When the adapter is a HeaderFooterAdapter, view types strictly greater than this are treated
     * as headers or footers.
     */
    private static final int SPECIAL_VIEW_TYPE_START = 1 << 30;

    private final Rect edgeSpacing;
    private final Rect itemSpacing;

    private final boolean zeroSpecialOffsets;

    /**
     * Create a spacing decoration using the same spacing for the edges and between items,
     * measured in pixels.
     * @param zeroSpecialOffsets if you are using a header footer adapter, this will set the offsets
     *                           for any view which is a header or footer to be zero. If false, then
     *                           header and footer padding will match what is provided for the edges.
     */
    public SpacingItemDecoration(int left, int top, int right, int bottom, boolean zeroSpecialOffsets) {
        // Two separate Rects are built from the same values, so edge and item spacing are never
        // the same object.
        this(new Rect(left, top, right, bottom), new Rect(left, top, right, bottom), zeroSpecialOffsets);
    }

    /**
     * @param edgeSpacing the spacing to apply to the edges of the RecyclerView, measured in pixels.
     * @param itemSpacing the spacing to apply between items, measured in pixels.
     * @param zeroSpecialOffsets if you are using a header footer adapter, this will set the offsets
     *                           for any view which is a header or footer to be zero. If false, then
     *                           header and footer padding will match what is provided for the edges.
     */
    public SpacingItemDecoration(Rect edgeSpacing, Rect itemSpacing, boolean zeroSpecialOffsets) {
        this.edgeSpacing = edgeSpacing;
        this.itemSpacing = itemSpacing;
        this.zeroSpecialOffsets = zeroSpecialOffsets;
    }

    public SpacingItemDecoration(int edgeLeft, int edgeTop, int edgeRight, int edgeBottom,
                                 int dividerLeft, int dividerTop, int dividerRight, int dividerBottom,
                                 boolean zeroSpecialOffsets) {
        this(new Rect(edgeLeft, edgeTop, edgeRight, edgeBottom),
                new Rect(dividerLeft, dividerTop, dividerRight, dividerBottom),
                zeroSpecialOffsets);
    }

    /**
     * Each item starts with itemSpacing. Any side that touches the list edge is then replaced by
     * the matching edgeSpacing side.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int itemCount = adapter.getItemCount();

        final HeaderFooterAdapter headerFooterAdapter;
        if (adapter instanceof HeaderFooterAdapter) {
            headerFooterAdapter = (HeaderFooterAdapter) adapter;
            // Counts are refreshed before getHeaderCount is read below.
            headerFooterAdapter.updateCounts();
        } else {
            headerFooterAdapter = null;
        }

        // Header and footer types get all-zero offsets or the edge spacing on every side, skipping
        // row and column checks.
        if (headerFooterAdapter != null && parent.getChildViewHolder(view).getItemViewType() > SPECIAL_VIEW_TYPE_START) {
            if (zeroSpecialOffsets) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(edgeSpacing);
            }
            return;
        }

        int headerCount = headerFooterAdapter == null ? 0 : headerFooterAdapter.getHeaderCount();
        int position = parent.getChildAdapterPosition(view);
        // Counting from the first content item keeps headers out of row and column detection. With
        // 2 headers and 3 spans, position 4 gives 2: top row, right column.
        int adjustedPos = position - headerCount;

        int spans;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spans = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spans = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        } else {
            spans = 1;
        }

        boolean isTopRow = adjustedPos < spans;
        // Counted among the content items alone, footers left out. With 10 items and 3 spans, the
        // last row starts at 9; with 9 items, at 6.
        int contentCount = headerFooterAdapter == null ? itemCount : headerFooterAdapter.getContentItemCount();
        boolean isLastRow = adjustedPos >= (contentCount - 1) / spans * spans;

        boolean isLeftColumn;
        boolean isRightColumn;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        if (layoutParams instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) layoutParams;
            isLeftColumn = params.getSpanIndex() == 0;
            // Span size counts here, so an item reaching the last span is the right column. With 4
            // spans, index 2 and size 2 reach 4.
            isRightColumn = params.getSpanIndex() + params.getSpanSize() == spans;
        } else if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            isLeftColumn = params.getSpanIndex() == 0;
            isRightColumn = params.getSpanIndex() == spans - 1;
        } else {
            // For linear layouts spans is 1, so every item is both left and right column.
            isLeftColumn = adjustedPos % spans == 0;
            isRightColumn = adjustedPos % spans == spans - 1;
        }

        outRect.set(itemSpacing);
        if (isTopRow) {
            outRect.top = edgeSpacing.top;
        }
        if (isLastRow) {
            outRect.bottom = edgeSpacing.bottom;
        }
        if (isLeftColumn) {
            outRect.left = edgeSpacing.left;
        }
        if (isRightColumn) {
            outRect.right = edgeSpacing.right;
        }
    }

}
