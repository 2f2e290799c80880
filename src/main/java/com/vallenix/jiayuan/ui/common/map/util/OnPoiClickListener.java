/*
 * Callback that both map adapters use to report the adapter position of a tapped row.
 */
package com.vallenix.jiayuan.ui.common.map.util;

/**
 * 地点列表点击回调
 */
public interface OnPoiClickListener {
    void onPoiClick(int position);
}
