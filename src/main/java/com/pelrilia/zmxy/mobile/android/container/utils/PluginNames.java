package com.pelrilia.zmxy.mobile.android.container.utils;

import com.pelrilia.zmxy.mobile.android.container.api.PluginInterceptor;

public final class PluginNames {
    private PluginNames() {
    }

    /** The name a plugin goes by in the log. */
    public static String getName(PluginInterceptor plugin) {
        return plugin.getClass().getSimpleName();
    }
}
