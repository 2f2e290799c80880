/*
 * Registers plugins under the event names they declare and offers each request to them, newest
 * registration first. intercept and handle walk the same per-event list, and in both the first
 * plugin that returns true ends the walk with true. A request whose action is empty or has no
 * registered plugin returns false from both.
 */
package com.pelrilia.zmxy.mobile.android.container.core;

import android.text.TextUtils;

import com.pelrilia.zmxy.mobile.android.container.api.HandledEvents;
import com.pelrilia.zmxy.mobile.android.container.api.PluginInterceptor;
import com.pelrilia.zmxy.mobile.android.container.api.PluginManager;
import com.pelrilia.zmxy.mobile.android.container.api.PluginRequest;
import com.pelrilia.zmxy.mobile.android.container.api.ResponseContext;
import com.pelrilia.zmxy.mobile.android.container.utils.LogUtils;
import com.pelrilia.zmxy.mobile.android.container.utils.PluginNames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Routes plugin requests by action name. plugins holds each registered plugin once, and
 * pluginsByEvent maps each event to its plugins in registration order.
 */
public class PluginDispatcher implements PluginManager {
    private Set<PluginInterceptor> plugins = new HashSet<>();
    private Map<String, List<PluginInterceptor>> pluginsByEvent = new HashMap<>();

    @Override
    public void setup(HandledEvents events) {

    }

    @Override
    public boolean intercept(PluginRequest request, ResponseContext response) {
        if (request == null) return false;
        String event = request.getAction();
        if (TextUtils.isEmpty(event)) return false;
        List<PluginInterceptor> interceptors = this.pluginsByEvent.get(event);
        if (interceptors == null)   return false;
        if (interceptors.isEmpty()) return false;
        // Walks from last registered to first, so a later plugin can claim an event before an
        // earlier one. A plugin that throws is treated as intercepting: the walk stops and true is
        // returned.
        for (int i=interceptors.size()-1;i>=0;--i) {
            PluginInterceptor interceptor = interceptors.get(i);
            String name = PluginNames.getName(interceptor);
            boolean intercept = false;
            try{
                intercept = interceptor.intercept(request, response);
            }catch (Throwable e){
                e.printStackTrace();
                return true;
            }
            if (intercept){
                LogUtils.debug("[" + event + "] intercepted by " + name);
                return true;
            }else{
                LogUtils.debug("[" + event + "] intercept pass " + name);
            }
        }
        return false;
    }

    @Override
    public boolean addPlugin(PluginInterceptor interceptor) {
        if (interceptor == null) return false;
        if (plugins.contains(interceptor)) return false;
        HandledEvents events = new HandledEvents();
        // setup fills events with the names this plugin answers; a plugin that declares none is
        // not kept and false is returned, though setup has already run.
        interceptor.setup(events);
        Iterator<String> iterator = events.eventIterator();
        if (!iterator.hasNext()) return false;
        plugins.add(interceptor);
        while (iterator.hasNext()) {
            String next = iterator.next();
            // Empty names are skipped. Example: plugin A declaring x and y, then B declaring x,
            // maps x to [A, B] and y to [A], so a request for x asks B first.
            if (TextUtils.isEmpty(next))    continue;
            List<PluginInterceptor>  list;
            if (!pluginsByEvent.containsKey(next)) {
                list = new ArrayList<>();
                pluginsByEvent.put(next, list);
            } else {
                list = pluginsByEvent.get(next);
            }
            list.add(interceptor);
        }
        return true;
    }

    @Override
    public boolean hasHandlerFor(String event){
        // True only for a non-empty name that some registered plugin declared.
        return !(TextUtils.isEmpty(event) || !pluginsByEvent.containsKey(event));
    }

    @Override
    public boolean handle(PluginRequest request, ResponseContext response) {
        if (request==null) return false;
        String event = request.getAction();
        if (TextUtils.isEmpty(event)) return false;
        List<PluginInterceptor> interceptors = this.pluginsByEvent.get(event);
        if (interceptors==null) return false;
        if (interceptors.isEmpty()) return false;
        for (int i=interceptors.size()-1;i>=0;--i) {
            PluginInterceptor interceptor = interceptors.get(i);
            String name = PluginNames.getName(interceptor);
            boolean handle;
            try{
                handle = interceptor.handle(request, response);
            }catch (Throwable e){
                e.printStackTrace();
                handle = false;
            }
            if (handle){
                LogUtils.debug("[" + event+"] handled by " + name);
                return true;
            }else{
                LogUtils.debug("[" + event+"] handle pass " + name);
            }
        }
        return false;
    }

    @Override
    public void destroy() {
        // Each plugin is destroyed once, then both tables are emptied so nothing stays routed to
        // it.
        for (PluginInterceptor p: plugins) {
            p.destroy();
        }
        plugins.clear();
        pluginsByEvent.clear();
    }
}
