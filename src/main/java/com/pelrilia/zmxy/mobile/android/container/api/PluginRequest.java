package com.pelrilia.zmxy.mobile.android.container.api;

import org.json.JSONObject;

/**
 * An event raised by a page: its action, its parameters and the page itself.
 */
public class PluginRequest {
    private final String action;
    private final JSONObject params;
    private final H5Page page;

    PluginRequest(String action, JSONObject params, H5Page page) {
        this.action = action;
        this.params = params;
        this.page = page;
    }

    public String getAction() {
        return action;
    }

    public JSONObject getParams() {
        return params;
    }

    public H5Page getPage() {
        return page;
    }
}
