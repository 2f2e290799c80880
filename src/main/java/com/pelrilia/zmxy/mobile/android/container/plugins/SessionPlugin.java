package com.pelrilia.zmxy.mobile.android.container.plugins;

import com.pelrilia.zmxy.mobile.android.container.api.H5Page;
import com.pelrilia.zmxy.mobile.android.container.api.HandledEvents;
import com.pelrilia.zmxy.mobile.android.container.api.PluginInterceptor;
import com.pelrilia.zmxy.mobile.android.container.api.PluginRequest;
import com.pelrilia.zmxy.mobile.android.container.api.ResponseContext;
import com.pelrilia.zmxy.mobile.android.container.core.H5Session;

/**
 * Back (the back key or the title bar's back arrow): the page goes back in its history, or, at
 * its first entry, leaves the session; the session closes with its last page.
 */
public class SessionPlugin implements PluginInterceptor {
    private final H5Session session;

    public SessionPlugin(H5Session session) {
        this.session = session;
    }

    @Override
    public void setup(HandledEvents handledEvents) {
        handledEvents.add("h5PagePhysicalBack").add("title_bar_back");
    }

    @Override
    public boolean intercept(PluginRequest request, ResponseContext response) {
        return false;
    }

    @Override
    public boolean handle(PluginRequest request, ResponseContext response) {
        H5Page page = request.getPage();
        if (page.getWebView().canGoBack()) {
            page.getWebView().goBack();
            return true;
        }
        return session.popPage(page);
    }

    @Override
    public void destroy() {
    }
}
