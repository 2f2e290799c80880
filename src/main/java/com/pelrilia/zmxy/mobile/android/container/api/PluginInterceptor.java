/*
 * Contract for a plugin: setup declares the events it handles, then requests for those events
 * reach intercept and handle.
 */
package com.pelrilia.zmxy.mobile.android.container.api;

import android.support.annotation.NonNull;

public interface PluginInterceptor extends Lifecycle{
    void setup(@NonNull HandledEvents handledEvents);
    boolean intercept(@NonNull PluginRequest request, ResponseContext response);
    boolean handle(@NonNull PluginRequest request, ResponseContext response);
}
