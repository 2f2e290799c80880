package com.pelrilia.zmxy.mobile.android.container;

import android.content.Context;

import com.pelrilia.zmxy.mobile.android.container.api.SessionRegistry;
import com.pelrilia.zmxy.mobile.android.container.core.SessionManager;

/**
 * The container's entry point: its session registry and its event dispatcher. Call init before
 * the first startPage.
 */
public final class ContainerWebView {
    private static final H5EventDispatcher eventDispatcher = new H5EventDispatcher();
    private static SessionRegistry sessionRegistry;
    private static Context appContext;

    private ContainerWebView() {
    }

    /** Makes the registry for the application that context belongs to; later calls keep it. */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (sessionRegistry == null || appContext != app) {
            appContext = app;
            sessionRegistry = new SessionManager(app);
        }
    }

    public static SessionRegistry getSessionRegistry() {
        return sessionRegistry;
    }

    public static H5EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }
}
