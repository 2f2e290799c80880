package com.pelrilia.zmxy.mobile.android.container.api;

import android.support.annotation.af;

/**
 * Returning true from intercept or handle stops dispatch to older plugins.
 */
public interface PluginInterceptor extends Lifecycle{
    void setup(@af HandledEvents handledEvents);
    boolean intercept(@af PluginRequest request, ResponseContext response);
    boolean handle(@af PluginRequest request, ResponseContext response);
}
