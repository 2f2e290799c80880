/*
 * Runnable that makes its H5WebView load the url fixed at construction through doLoadUrl.
 */
package com.pelrilia.zmxy.mobile.android.container.webview;

class UrlTask implements Runnable {

    final String url;

    final H5WebView owner;

    UrlTask(H5WebView webView, String url) {
        this.owner = webView;
        this.url = url;
    }

    @Override
    public void run() {
        this.owner.doLoadUrl(url);
    }
}
