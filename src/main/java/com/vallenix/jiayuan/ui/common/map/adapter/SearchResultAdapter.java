/*
 * RecyclerView adapter for place search results. It colors each occurrence of the last search
 * keyword in a place's title. setItems replaces the list and keyword together and redraws all
 * rows. A tap reports the row's adapter position to the OnPoiClickListener; no selection is
 * stored.
 */
package com.vallenix.jiayuan.ui.common.map.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.ui.common.map.util.OnPoiClickListener;

import java.util.List;

/**
 * 搜索结果列表，地点名中的关键字高亮
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {
    private final Context context;
    private List<PoiItem> items;
    /**
     * Starts empty, so rows bound before the first setItems have no highlight.
     */
    private String keyword = "";
    private OnPoiClickListener onPoiClickListener;

    public SearchResultAdapter(Context context, List<PoiItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<PoiItem> items, String keyword) {
        this.items = items;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public void setOnPoiClickListener(OnPoiClickListener onPoiClickListener) {
        this.onPoiClickListener = onPoiClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PoiItem item = items.get(position);
        SpannableString title = new SpannableString(item.getTitle());
        // An empty or null keyword gives -1, which skips the loop; matching is case-sensitive.
        int start = TextUtils.isEmpty(keyword) ? -1 : item.getTitle().indexOf(keyword);
        // Occurrences are found left to right without overlap. For the title "西湖西湖边" and the
        // keyword "西湖", spans cover 0–2 and 2–4, then the search from 4 finds nothing. For the
        // title "aaa" and the keyword "aa", only 0–2 is marked.
        while (start >= 0) {
            // Each occurrence needs its own span object, because setting the same span again moves
            // it instead of adding a second range.
            title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.map_keyword)),
                    start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = item.getTitle().indexOf(keyword, start + keyword.length());
        }
        holder.title.setText(title);
        holder.snippet.setText(item.getSnippet());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onPoiClickListener) {
                    // The position is read at tap time and can be -1 (NO_POSITION) while the row
                    // is being removed.
                    onPoiClickListener.onPoiClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView snippet;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            snippet = itemView.findViewById(R.id.tv_snippet);
        }
    }
}
