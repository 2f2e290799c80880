/*
 * RecyclerView adapter for the place list on the map screen, with single selection. A tap stores
 * the row's adapter position in selectedPosition, redraws all rows so that only that row shows its
 * check mark, and then passes the position to the OnPoiClickListener. Callers can read the choice
 * back with getSelectedPosition.
 */
package com.vallenix.jiayuan.ui.common.map.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.ui.common.map.util.OnPoiClickListener;

import java.util.List;

/**
 * 地图页地点列表，点中的一行打勾
 */
public class PoiAdapter extends RecyclerView.Adapter<PoiAdapter.ViewHolder> {
    private final Context context;
    /**
     * May be null; getItemCount then reports 0, so onBindViewHolder is never reached.
     */
    private List<PoiItem> items;
    private OnPoiClickListener onPoiClickListener;
    /**
     * 点中的行，没有点过为-1；换数据时保留
     */
    private int selectedPosition = -1;

    public PoiAdapter(Context context, List<PoiItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * A kept selectedPosition that lies past the end of the new list simply marks no row.
     */
    public void setItems(List<PoiItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnPoiClickListener(OnPoiClickListener onPoiClickListener) {
        this.onPoiClickListener = onPoiClickListener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_poi, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PoiItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.snippet.setText(item.getSnippet());
        // INVISIBLE keeps the icon's space, so the text doesn't shift when the check mark moves.
        holder.selected.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position is read at tap time, because the position captured
                // at bind time can be out of date. It is -1 (NO_POSITION) while the row is being
                // removed, and that value is passed on as-is.
                selectedPosition = holder.getAdapterPosition();
                // Every row is rebound so the previously checked row loses its mark.
                notifyDataSetChanged();
                if (null != onPoiClickListener) {
                    // The listener is optional; without one, the selection is still stored and
                    // drawn.
                    onPoiClickListener.onPoiClick(selectedPosition);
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
        final ImageView selected;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            snippet = itemView.findViewById(R.id.tv_snippet);
            selected = itemView.findViewById(R.id.iv_selected);
        }
    }
}
