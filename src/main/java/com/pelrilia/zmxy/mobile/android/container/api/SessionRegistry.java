package com.pelrilia.zmxy.mobile.android.container.api;

import android.app.Activity;

/**
 * Opens pages and keeps the sessions they belong to.
 */
public interface SessionRegistry extends Lifecycle {
    Session getOrCreateSession(String title);
    boolean startPage(Activity activity, StartOptions options, int requestCode);
    boolean removeSession(String title);
    Session currentSession();
}
