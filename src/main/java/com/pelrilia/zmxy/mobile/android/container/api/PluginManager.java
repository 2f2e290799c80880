package com.pelrilia.zmxy.mobile.android.container.api;

/**
 * Holds the plugins of one owner and offers each request to those registered for its action.
 */
public interface PluginManager extends PluginInterceptor {
    boolean addPlugin(PluginInterceptor plugin);
    boolean hasHandlerFor(String event);
}
