/*
 * Contract for one web page in the container: title, session, context, event center, URL, web view
 * and closing.
 */
package com.pelrilia.zmxy.mobile.android.container.api;

import android.content.Context;

import com.pelrilia.zmxy.mobile.android.container.webview.H5WebView;

public interface H5Page extends Owner, Lifecycle {
    void setTitle(String title);
    Session getSession() ;
    Context getContext();
    ResponseContext getEventCenter();
    String getUrl();
    H5WebView getWebView();
    boolean close();
}
