package com.pelrilia.zmxy.mobile.android.container.api;

/**
 * Where a plugin's answer to an event goes back to: the page that raised it
 * (H5Page.getEventCenter()).
 */
public interface ResponseContext {
}
