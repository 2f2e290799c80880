/*
 * A link in the owner chain that holds a parent and a plugin manager. The parent stays null until
 * setParent is called, which makes this the top of the chain for event dispatch. Destroying it
 * tears down its plugins but leaves the parent untouched.
 */
package com.pelrilia.zmxy.mobile.android.container.core;

import com.pelrilia.zmxy.mobile.android.container.api.Lifecycle;
import com.pelrilia.zmxy.mobile.android.container.api.Owner;
import com.pelrilia.zmxy.mobile.android.container.api.PluginManager;

/**
 * An owner with its own plugins, which a subclass may replace before adding any.
 */
public class BaseManager implements Owner, Lifecycle {
    /**
     * Protected so a subclass can swap in its own manager; plugins added before a swap stay with
     * the old one.
     */
    protected PluginManager pluginManager = new PluginDispatcher();
    private Owner parent;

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

    @Override
    public void destroy() {
        pluginManager.destroy();
    }
}
