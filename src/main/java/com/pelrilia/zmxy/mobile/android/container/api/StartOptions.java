package com.pelrilia.zmxy.mobile.android.container.api;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * What startPage opens: the page's URL and the listeners of the session it joins. Pages started
 * with the same options join the same session.
 */
public class StartOptions {
    public static final String URL = "url";
    public static final String SESSION_ID = "sessionId";

    private final Bundle bundle = new Bundle();
    private final List<SessionListener> listeners = new ArrayList<>();

    public StartOptions(String url) {
        bundle.putString(URL, url);
    }

    public StartOptions addListener(SessionListener listener) {
        listeners.add(listener);
        return this;
    }

    public List<SessionListener> getListeners() {
        return listeners;
    }

    /** The page's arguments, handed to its fragment. */
    public Bundle toBundle() {
        return bundle;
    }
}
