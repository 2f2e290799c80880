package com.pelrilia.zmxy.mobile.android.container.utils;

import android.content.Context;
import android.net.TrafficStats;

/**
 * Bytes this app has received so far; the difference of two readings is what a page took.
 */
public final class TrafficUtils {
    private TrafficUtils() {
    }

    public static long getCurrentBytes(Context context) {
        return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
    }

    public static long getStartBytes(Context context) {
        return getCurrentBytes(context);
    }
}
