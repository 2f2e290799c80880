package com.syrerix.tools.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syrerix.tools.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * {@link RecyclerView.Adapter} showing header views, then the items of a {@link BaseItemAdapter},
 * then footer views. After the content changes, call this adapter's notify methods.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header view types count up from here, footer view types count down from Integer.MAX_VALUE,
     * so both are above 1 << 30; content view types must stay at or below it.
     */
    private static final int HEADER_VIEW_TYPE_START = (1 << 30) + 1;

    private final BaseItemAdapter adapter;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    private int headerCount = -1;
    private int contentCount = -1;
    /**
     * Adapter position of each content item to its position in the wrapped adapter, and
     * NO_POSITION to itself. Rebuilt by updateCounts.
     */
    final Map<Integer, Integer> positionMapping = new HashMap<>();

    /**
     * Headers and footers only.
     */
    public HeaderFooterAdapter() {
        this(new EmptyAdapter());
    }

    public HeaderFooterAdapter(BaseItemAdapter adapter) {
        this.adapter = adapter;
        setHasStableIds(adapter.hasStableIds());
    }

    public void addHeader(View view) {
        headers.add(view);
    }

    public void addFooter(View view) {
        footers.add(view);
    }

    /**
     * Clicks on content items reach the listener with their position in the wrapped adapter.
     * Set it before the items are shown.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getContentItemCount() {
        return adapter.getItemCount();
    }

    /**
     * Reads the counts again and rebuilds positionMapping when they changed.
     */
    public void updateCounts() {
        int contentItemCount = adapter.getItemCount();
        if (headerCount == headers.size() && contentCount == contentItemCount) return;

        headerCount = headers.size();
        contentCount = contentItemCount;
        positionMapping.clear();
        positionMapping.put(RecyclerView.NO_POSITION, RecyclerView.NO_POSITION);
        for (int i = 0; i < contentCount; i++) {
            positionMapping.put(headerCount + i, i);
        }
    }

    @Override
    public int getItemCount() {
        updateCounts();
        return headerCount + contentCount + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        updateCounts();
        if (position < headerCount) {
            return HEADER_VIEW_TYPE_START + position;
        }
        if (position >= headerCount + contentCount) {
            return Integer.MAX_VALUE - (position - headerCount - contentCount);
        }
        return adapter.getItemViewType(position - headerCount);
    }

    @Override
    public long getItemId(int position) {
        int viewType = getItemViewType(position);
        if (viewType >= HEADER_VIEW_TYPE_START) {
            return -viewType;
        }
        return adapter.getItemId(position - headerCount);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= HEADER_VIEW_TYPE_START) {
            View view = viewType > Integer.MAX_VALUE - footers.size()
                    ? footers.get(Integer.MAX_VALUE - viewType) : headers.get(viewType - HEADER_VIEW_TYPE_START);
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
            };
            StaggeredFullSpanHelper.applyFullSpan(parent, holder);
            return holder;
        }

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, viewType);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new ItemClickDispatcher((RecyclerView) parent, onItemClickListener, true));
        }
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() < HEADER_VIEW_TYPE_START) {
            adapter.onBindViewHolder(holder, position - headerCount);
        }
    }

    /**
     * In a grid, headers and footers take a whole row: set the GridLayoutManager before this adapter.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) >= HEADER_VIEW_TYPE_START ? layoutManager.getSpanCount() : 1;
                }
            });
        }
    }
}
