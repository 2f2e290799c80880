/*
 * Runnable that calls refreshPage on its H5WebView each time it is run.
 */
package com.pelrilia.zmxy.mobile.android.container.webview;

class ReloadTask implements Runnable {

    final H5WebView owner;

    ReloadTask(H5WebView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshPage();
    }
}
