/*
 * Keeps one session's pages on a stack and tells its listeners when the session starts, when pages
 * are pushed or popped, and when the session closes. Each new session installs a session plugin
 * bound to itself. Popping the last page makes the session remove itself from the container's
 * session registry by title, so the title is what ties it to that registry. destroy instead marks
 * the session closed and sends a page-close event for each remaining page, top first, without
 * notifying listeners.
 */
package com.pelrilia.zmxy.mobile.android.container.core;

import com.pelrilia.zmxy.mobile.android.container.ContainerWebView;
import com.pelrilia.zmxy.mobile.android.container.api.H5EventBuilder;
import com.pelrilia.zmxy.mobile.android.container.api.H5Page;
import com.pelrilia.zmxy.mobile.android.container.api.Session;
import com.pelrilia.zmxy.mobile.android.container.api.SessionListener;
import com.pelrilia.zmxy.mobile.android.container.plugins.SessionPlugin;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public class H5Session extends BaseManager implements Session {
    private String title;
    private List<SessionListener> listeners;
    private Stack<H5Page> pages;
    /**
     * Set when the last page is popped or by destroy; destroy does nothing once it is set.
     */
    private boolean closed=false;

    public H5Session() {
        this.listeners = new LinkedList<>();
        this.pages = new Stack<>();
        installDefaultPlugin();
    }

    private void installDefaultPlugin() {
        SessionPlugin sessionPlugin = new SessionPlugin(this);
        this.getPluginManager().addPlugin(sessionPlugin);
    }

    @Override
    public void addListener(SessionListener listener) {
        if (listener==null) return ;
        // A listener equal to one already held is ignored, so each is notified once per event.
        for (SessionListener l:this.listeners) {
            if (listener.equals(l)) {
                return;
            }
        }
        listeners.add(listener);
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean pushPage(H5Page page) {
        if (page == null) return false;
        synchronized (this.pages) {
            // onSessionStarted fires on any push into an empty stack, before the duplicate check
            // below.
            if (this.pages.isEmpty()) {
                Iterator<SessionListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    SessionListener listener = iterator.next();
                    listener.onSessionStarted(this);
                }
            }
            for (H5Page p:this.pages) {
                if (p.equals(page)) {
                    return false;
                }
            }
            // The page gets this session as parent before listeners hear of it.
            page.setParent(this);
            this.pages.add(page);
            Iterator<SessionListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                SessionListener listener = iterator.next();
                listener.onPagePushed(page);
            }
            return true;
        }
    }

    /**
     * Removes the first page equal to the given one, destroys it, clears its parent and tells
     * listeners. Whether or not a page was found, an empty stack afterwards closes the session:
     * popping the only page leaves zero pages, so the session leaves the registry and
     * onSessionClosed fires. An exception part way is swallowed, and the result is still whether a
     * page was removed.
     */
    @Override
    public boolean popPage(H5Page page) {
        if (page ==null) return false;
        H5Page found = null;
        try{
            synchronized (this.pages) {
                Iterator<H5Page> iterator = pages.iterator();
                while (iterator.hasNext()) {
                    H5Page p = iterator.next();
                    if (p.equals(page)) {
                        found = p;
                        iterator.remove();
                        break;
                    }
                }
                if (found != null) {
                    found.destroy();
                    page.setParent(null);
                    for (SessionListener l:listeners) {
                        l.onPagePopped(page);
                    }
                }
                if (this.pages.isEmpty()) {
                    ContainerWebView.getSessionRegistry().removeSession(getTitle());
                    this.closed = true;
                    for (SessionListener l : listeners) {
                        l.onSessionClosed(this);
                    }
                }
            }
        }catch (Exception e){
            // the result still tells whether the page was found and removed
        }
        return found != null;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public H5Page getTopPage() {
        synchronized (this.pages) {
            if (this.pages.isEmpty()) return null;
            else{
                return this.pages.peek();
            }
        }
    }

    @Override
    public Stack<H5Page> getPages() {
        return pages;
    }
    @Override
    public void destroy() {
        if(this.closed) return;
        this.closed = true;
        // Pages go top first; each gets an h5PageClose event through its own event center.
        while (!pages.isEmpty()) {
            H5Page page = pages.pop();
            H5EventBuilder builder = new H5EventBuilder();
            builder.setPage(page).setAction("h5PageClose");
            ContainerWebView.getEventDispatcher().dispatch(page.getEventCenter(), builder.build());
        }
    }
}
