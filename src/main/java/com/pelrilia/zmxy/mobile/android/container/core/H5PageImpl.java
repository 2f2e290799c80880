/*
 * Ties a fragment to one page. The constructor makes the web view, hooks the event client to it,
 * puts the page on its session and only then loads the URL. The page answers its own events as the
 * response context and keeps its own plugin manager. getSession reads the parent as a Session, and
 * close and destroy tear the page down once through the destroyed flag.
 */
package com.pelrilia.zmxy.mobile.android.container.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.pelrilia.zmxy.mobile.android.container.ContainerWebView;
import com.pelrilia.zmxy.mobile.android.container.api.H5Page;
import com.pelrilia.zmxy.mobile.android.container.api.Owner;
import com.pelrilia.zmxy.mobile.android.container.api.PluginManager;
import com.pelrilia.zmxy.mobile.android.container.api.ResponseContext;
import com.pelrilia.zmxy.mobile.android.container.api.Session;
import com.pelrilia.zmxy.mobile.android.container.api.StartOptions;
import com.pelrilia.zmxy.mobile.android.container.ui.H5Fragment;
import com.pelrilia.zmxy.mobile.android.container.webview.H5PageEventClient;
import com.pelrilia.zmxy.mobile.android.container.webview.H5WebView;

/**
 * The page an H5Fragment shows: it joins the session named in its arguments, and loads its URL
 * in its own web view, whose callbacks come back as page events.
 */
public class H5PageImpl implements H5Page, ResponseContext {
    private final H5Fragment fragment;
    private final Bundle params;
    private final PluginManager pluginManager = new PluginDispatcher();
    private final H5WebView webView;
    private final H5PageEventClient eventClient;
    private Owner parent;
    private boolean destroyed;

    public H5PageImpl(H5Fragment fragment, Bundle params) {
        // Runs first so that getSessionRegistry below is not null; init keeps an existing registry
        // for the same application.
        ContainerWebView.init(fragment.getActivity());
        this.fragment = fragment;
        // A null bundle becomes empty, so getUrl and the session id then read null instead of
        // throwing.
        this.params = params != null ? params : new Bundle();
        this.webView = new H5WebView(fragment.getActivity());
        this.eventClient = new H5PageEventClient(this);
        // Set before loadUrl so the callbacks of the first load already reach the event client.
        webView.setWebViewClient(eventClient);
        ContainerWebView.getSessionRegistry()
                .getOrCreateSession(this.params.getString(StartOptions.SESSION_ID)).pushPage(this);
        webView.loadUrl(getUrl());
    }

    @Override
    public void setTitle(String title) {
        fragment.setTitle(title);
    }

    @Override
    public Session getSession() {
        // Null until setParent runs; a parent that is not a Session throws ClassCastException
        // here.
        return (Session) parent;
    }

    @Override
    public Context getContext() {
        return fragment.getActivity();
    }

    @Override
    public ResponseContext getEventCenter() {
        return this;
    }

    @Override
    public String getUrl() {
        return params.getString(StartOptions.URL);
    }

    @Override
    public H5WebView getWebView() {
        return webView;
    }

    /** Takes the page off its session, which destroys it, or destroys it when it has none. */
    @Override
    public boolean close() {
        // Read before popPage, which may destroy the page, so the result tells whether the page
        // was still open when close was called.
        boolean open = !destroyed;
        Session session = getSession();
        // With no session, or when popPage returns false, the page is destroyed directly.
        if (session == null || !session.popPage(this)) destroy();
        return open;
    }

    @Override
    public void setParent(Owner parent) {
        this.parent = parent;
    }

    @Override
    public Owner getParent() {
        return parent;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Stops the page's events and plugins, and finishes the activity that shows it. */
    @Override
    public void destroy() {
        // Makes repeated calls do nothing, so release, plugin teardown and finish each happen at
        // most once.
        if (destroyed) return;
        destroyed = true;
        eventClient.release();
        pluginManager.destroy();
        Activity activity = fragment.getActivity();
        // getActivity can return null here, in which case no activity is finished.
        if (activity != null) activity.finish();
    }
}
