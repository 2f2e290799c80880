package com.pelrilia.zmxy.mobile.android.container;

import com.pelrilia.zmxy.mobile.android.container.api.Owner;
import com.pelrilia.zmxy.mobile.android.container.api.PluginRequest;
import com.pelrilia.zmxy.mobile.android.container.api.ResponseContext;

/**
 * Offers an event to the plugins of its page, then of the page's session, then of the session
 * registry: first all of them may intercept it, then the first that handles it ends the dispatch.
 */
public class H5EventDispatcher {

    public boolean dispatch(ResponseContext response, PluginRequest request) {
        if (request == null || request.getPage() == null) return false;
        for (Owner owner = request.getPage(); owner != null; owner = owner.getParent()) {
            if (owner.getPluginManager().intercept(request, response)) return true;
        }
        for (Owner owner = request.getPage(); owner != null; owner = owner.getParent()) {
            if (owner.getPluginManager().handle(request, response)) return true;
        }
        return false;
    }
}
