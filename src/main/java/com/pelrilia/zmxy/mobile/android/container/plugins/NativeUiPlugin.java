/*
 * Handles two page events. A finished load puts the event's title parameter on the page, and any
 * other action it is given shows a short toast with the error code.
 */
package com.pelrilia.zmxy.mobile.android.container.plugins;

import android.content.Context;
import android.widget.Toast;

import com.pelrilia.zmxy.mobile.android.container.api.HandledEvents;
import com.pelrilia.zmxy.mobile.android.container.api.PluginInterceptor;
import com.pelrilia.zmxy.mobile.android.container.api.PluginRequest;
import com.pelrilia.zmxy.mobile.android.container.api.ResponseContext;
import com.vallenix.jiayuan.R;

/**
 * The native side of a page: a loaded page's title goes to the title bar, a failed load is told in
 * a toast.
 */
public class NativeUiPlugin implements PluginInterceptor {
    private final Context context;

    public NativeUiPlugin(Context context) {
        this.context = context;
    }

    @Override
    public void setup(HandledEvents handledEvents) {
        // Declaring only these two names lets handle treat every action other than h5PageFinished
        // as the error.
        handledEvents.add("h5PageFinished").add("h5PageError");
    }

    @Override
    public boolean intercept(PluginRequest request, ResponseContext response) {
        return false;
    }

    @Override
    public boolean handle(PluginRequest request, ResponseContext response) {
        if ("h5PageFinished".equals(request.getAction())) {
            // optString returns an empty string when title is absent, so the title is cleared
            // rather than left as it was.
            request.getPage().setTitle(request.getParams().optString("title"));
        } else {
            // optInt returns 0 when errorCode is absent or not a number.
            int errorCode = request.getParams().optInt("errorCode");
            Toast.makeText(context, context.getString(R.string.h5_page_error, errorCode), Toast.LENGTH_SHORT).show();
        }
        // Returning true ends the dispatch, so owners further up the chain never receive these
        // events.
        return true;
    }

    @Override
    public void destroy() {
    }
}
