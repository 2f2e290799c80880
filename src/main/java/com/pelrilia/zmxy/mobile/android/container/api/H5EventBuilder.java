/*
 * Builds a PluginRequest step by step: each setter stores one field and returns the builder for
 * chaining, and build reads whatever has been set so far.
 */
package com.pelrilia.zmxy.mobile.android.container.api;

import org.json.JSONObject;

public class H5EventBuilder {
    private String action;
    private JSONObject params;
    private H5Page page;

    public H5EventBuilder setAction(String action) {
        this.action = action;
        return this;
    }

    public H5EventBuilder setParams(JSONObject params) {
        this.params = params;
        return this;
    }

    public H5EventBuilder setPage(H5Page page) {
        this.page = page;
        return this;
    }

    public PluginRequest build() {
        // Params left unset become an empty JSONObject, so handlers can call its opt methods
        // without a null check.
        return new PluginRequest(action, params != null ? params : new JSONObject(), page);
    }
}
