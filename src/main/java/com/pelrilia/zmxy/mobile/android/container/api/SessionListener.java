/*
 * Callbacks for a session's start, each page push and pop, and its close.
 */
package com.pelrilia.zmxy.mobile.android.container.api;

public interface SessionListener {
    void onSessionStarted(Session session);
    void onPagePushed(H5Page page);
    void onPagePopped(H5Page page);
    void onSessionClosed(Session session);
}
