package com.pelrilia.zmxy.mobile.android.container.api;

/**
 * Something that holds resources until it is destroyed.
 */
public interface Lifecycle {
    void destroy();
}
