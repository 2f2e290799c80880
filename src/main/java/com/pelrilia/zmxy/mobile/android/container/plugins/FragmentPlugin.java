package com.pelrilia.zmxy.mobile.android.container.plugins;

import com.pelrilia.zmxy.mobile.android.container.api.HandledEvents;
import com.pelrilia.zmxy.mobile.android.container.api.PluginInterceptor;
import com.pelrilia.zmxy.mobile.android.container.api.PluginRequest;
import com.pelrilia.zmxy.mobile.android.container.api.ResponseContext;

/**
 * A page's fragment plugin: when its session, closing, has taken the page off, the page is
 * destroyed and the activity that shows it finishes.
 */
public class FragmentPlugin implements PluginInterceptor {

    @Override
    public void setup(HandledEvents handledEvents) {
        handledEvents.add("h5PageClose");
    }

    @Override
    public boolean intercept(PluginRequest request, ResponseContext response) {
        return false;
    }

    @Override
    public boolean handle(PluginRequest request, ResponseContext response) {
        request.getPage().destroy();
        return true;
    }

    @Override
    public void destroy() {
    }
}
