/*
 * Writes debug and error messages to the Android log under one shared tag; a null message is
 * logged as the text "null".
 */
package com.pelrilia.zmxy.mobile.android.container.utils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "H5Container";

    private LogUtils() {
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
