package com.pelrilia.zmxy.mobile.android.container.api;

/**
 * A link in the chain page, session, session registry. Each owner has its own plugins, and an
 * event climbs from a page through its parents until a plugin takes it.
 */
public interface Owner {
    void setParent(Owner parent);
    Owner getParent();
    PluginManager getPluginManager();
}
