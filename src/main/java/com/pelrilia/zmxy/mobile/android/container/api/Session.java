package com.pelrilia.zmxy.mobile.android.container.api;

import java.util.Stack;

/**
 * A stack of pages opened under one title (the session id given to startPage).
 */
public interface Session extends Owner, Lifecycle {
    void addListener(SessionListener listener);
    void setTitle(String title);
    String getTitle();
    boolean pushPage(H5Page page);
    boolean popPage(H5Page page);
    H5Page getTopPage();
    Stack<H5Page> getPages();
}
