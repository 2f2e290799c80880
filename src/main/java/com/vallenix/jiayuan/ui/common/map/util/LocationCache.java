/*
 * Small string store for location results, kept in the app-private SharedPreferences file
 * "location_cache".
 */
package com.vallenix.jiayuan.ui.common.map.util;

import android.content.Context;

/**
 * 定位结果缓存，供搜索页使用
 */
public class LocationCache {
    private static final String NAME = "location_cache";

    public static void putString(Context context, String key, String value) {
        // apply() saves in the background, so a later read in the same process already sees the
        // value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // Returns "" for a key that was never stored.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
