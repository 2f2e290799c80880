package com.pelrilia.zmxy.mobile.android.container.plugins;

import android.content.Context;

import com.pelrilia.zmxy.mobile.android.container.api.HandledEvents;
import com.pelrilia.zmxy.mobile.android.container.api.PluginInterceptor;
import com.pelrilia.zmxy.mobile.android.container.api.PluginRequest;
import com.pelrilia.zmxy.mobile.android.container.api.ResponseContext;

/**
 * One of the session registry's default plugins. None of the events this container raises (page
 * loads, back, close) is one for it, so it declares none, and the plugin manager does not keep it.
 */
public class AppInfoPlugin implements PluginInterceptor {

    public AppInfoPlugin(Context context) {
    }

    @Override
    public void setup(HandledEvents handledEvents) {
    }

    @Override
    public boolean intercept(PluginRequest request, ResponseContext response) {
        return false;
    }

    @Override
    public boolean handle(PluginRequest request, ResponseContext response) {
        return false;
    }

    @Override
    public void destroy() {
    }
}
