/*
 * Holds the sessions on a stack, with the newest as the current one, and owns a plugin dispatcher
 * loaded with the default plugins. startPage launches the SDK activity with the start options and
 * parks the options' listeners under a session id. getOrCreateSession later hands those listeners
 * to the session whose title equals that id, the first time it is fetched or made. Removing a
 * session drops its parked listeners, detaches it and destroys it.
 */
package com.pelrilia.zmxy.mobile.android.container.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.moblie.zmxy.antgroup.creditsdk.app.SDKActivity;
import com.pelrilia.zmxy.mobile.android.container.api.PluginManager;
import com.pelrilia.zmxy.mobile.android.container.api.Session;
import com.pelrilia.zmxy.mobile.android.container.api.SessionListener;
import com.pelrilia.zmxy.mobile.android.container.api.SessionRegistry;
import com.pelrilia.zmxy.mobile.android.container.api.StartOptions;
import com.pelrilia.zmxy.mobile.android.container.plugins.AppInfoPlugin;
import com.pelrilia.zmxy.mobile.android.container.plugins.LocationPlugin;
import com.pelrilia.zmxy.mobile.android.container.plugins.NativeUiPlugin;
import com.pelrilia.zmxy.mobile.android.container.plugins.SubmitPlugin;
import com.pelrilia.zmxy.mobile.android.container.utils.ContainerUtils;
import com.pelrilia.zmxy.mobile.android.container.utils.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class SessionManager extends BaseManager implements SessionRegistry {
    private Context context;
    private Stack<Session> sessions;
    /**
     * Listeners waiting for a session, keyed by session id until getOrCreateSession or
     * removeSession takes them out.
     */
    private Map<String, List<SessionListener>> pendingListeners;


    public SessionManager(Context context) {
        this.context = context;
        this.sessions = new Stack<>();
        // Assigned before registerDefaultPlugins runs, which adds plugins through
        // getPluginManager.
        this.pluginManager = new PluginDispatcher();
        this.pendingListeners = new HashMap<>();
        registerDefaultPlugins();
    }

    private void registerDefaultPlugins() {

        // Plugins are added in this order, so for an event two of them declare, the later one is
        // asked first.
        PluginManager pluginManager = this.getPluginManager();

        LocationPlugin locationPlugin = new LocationPlugin();
        pluginManager.addPlugin(locationPlugin);

        AppInfoPlugin appInfoPlugin = new AppInfoPlugin(context);
        pluginManager.addPlugin(appInfoPlugin);

        NativeUiPlugin nativeUiPlugin = new NativeUiPlugin(context);
        pluginManager.addPlugin(nativeUiPlugin);

        SubmitPlugin submitPlugin = new SubmitPlugin();
        pluginManager.addPlugin(submitPlugin);

    }

    @Override
    public Session getOrCreateSession(String title) {
        Session session = null;
        // An empty or null title never matches, so each such call makes a fresh session.
        if (!TextUtils.isEmpty(title)) {
            synchronized(sessions) {
                for (Session s: this.sessions) {
                    if (title.equals(s.getTitle())) {
                        session = s;
                        break;
                    }
                }
            }
        }
        if (session == null) {
            session = new H5Session();
            session.setTitle(title);
            addSession(session);
        }
        // Parked listeners move over once: remove takes them out, so a later call with the same
        // title adds none.
        if (pendingListeners.containsKey(title)) {
            List<SessionListener> listeners = pendingListeners.remove(title);
            for (SessionListener listener:listeners) {
                session.addListener(listener);
            }
        }

        return session;
    }

    @Override
    public boolean startPage(Activity activity, StartOptions options, int requestCode) {
        // Always returns true; with null options the activity starts with no extras and nothing is
        // parked.
        Intent i = new Intent(activity, SDKActivity.class);
        if (options!=null) {
            Bundle bundle = options.toBundle();
            String sessionId = ContainerUtils.createSessionId(activity, options);
            LogUtils.debug("startPage for session " + sessionId);
            List<SessionListener> listeners = options.getListeners();
            // A later startPage with the same id replaces any listeners still parked under it.
            if (listeners!=null && !listeners.isEmpty()) {
                pendingListeners.put(sessionId, listeners);
            }
            i.putExtras(bundle);
        }
        activity.startActivityForResult(i, requestCode);
        return true;
    }

    public boolean addSession(Session session) {
        if (session == null) return false;
        synchronized (sessions) {
            // Sessions are compared by equals; a duplicate is not added and keeps its current
            // parent.
            for (Session s:this.sessions) {
                if (s.equals(session)) return false;
            }
            session.setParent(this);
            sessions.add(session);
            return true;
        }
    }

    @Override
    public boolean removeSession(String sessionTitle) {
        if (TextUtils.isEmpty(sessionTitle)) return false;
        try{
            synchronized (sessions) {
                // Only the first session with that title is removed.
                Iterator<Session> iterator = sessions.iterator();
                while (iterator.hasNext()) {
                    Session s = iterator.next();
                    if (sessionTitle.equals(s.getTitle())) {
                        pendingListeners.remove(sessionTitle);
                        iterator.remove();
                        s.setParent(null);
                        s.destroy();
                        return true;
                    }
                }
            }
        }catch (Exception e){
            return false;
        }
        return false;
    }

    @Override
    public Session currentSession() {
        synchronized(sessions) {
            if (sessions.isEmpty()) return null;
            else return sessions.peek();
        }
    }


    @Override
    public void destroy(){
        super.destroy();
        // Sessions are destroyed oldest first and stay on the stack; an H5Session already closed
        // returns at once from its own destroy.
        Iterator<Session> iterator = sessions.iterator();
        while (iterator.hasNext()) {
            Session session = iterator.next();
            session.destroy();
        }
    }

}
