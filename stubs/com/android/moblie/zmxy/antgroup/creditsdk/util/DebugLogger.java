package com.android.moblie.zmxy.antgroup.creditsdk.util;

import android.util.Log;

/**
 * Stand-in for the debug logger of the Zhima credit SDK, which is published nowhere: writes to the
 * Android log.
 */
public class DebugLogger {
    private static final DebugLogger instance = new DebugLogger();

    public static DebugLogger getInstance() {
        return instance;
    }

    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
