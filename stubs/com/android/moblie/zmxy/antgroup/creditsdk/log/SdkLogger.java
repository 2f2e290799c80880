package com.android.moblie.zmxy.antgroup.creditsdk.log;

import android.util.Log;

/**
 * Stand-in for the SDK logger of the Zhima credit SDK, which is published nowhere: writes to the
 * Android log.
 */
public class SdkLogger {
    private static final SdkLogger instance = new SdkLogger();

    public static SdkLogger getInstance() {
        return instance;
    }

    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
