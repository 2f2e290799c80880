package com.pelrilia.zmxy.mobile.android.container.webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * A page's web view. Loads and reloads run from its message queue, so they wait until the view is
 * attached and are safe to ask for from any thread.
 */
public class H5WebView extends WebView {
    private static int webViewCount;
    private final int webViewIndex;

    public H5WebView(Context context) {
        super(context);
        webViewIndex = webViewCount++;
        getSettings().setJavaScriptEnabled(true);
    }

    /** Order in which this web view was made, from 0. */
    public int getWebViewIndex() {
        return webViewIndex;
    }

    @Override
    public void loadUrl(String url) {
        post(new UrlTask(this, url));
    }

    void doLoadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public void reload() {
        post(new ReloadTask(this));
    }

    void refreshPage() {
        super.reload();
    }
}
