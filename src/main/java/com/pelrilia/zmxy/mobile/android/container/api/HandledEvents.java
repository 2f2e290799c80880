/*
 * Collects the event names a plugin declares while it is set up, for the plugin manager to read
 * back.
 */
package com.pelrilia.zmxy.mobile.android.container.api;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The event names a plugin declares in setup.
 */
public class HandledEvents {
    /**
     * A LinkedHashSet keeps the order the names were added and drops a name added twice.
     */
    private final Set<String> events = new LinkedHashSet<>();

    public HandledEvents add(String event) {
        events.add(event);
        return this;
    }

    public Iterator<String> eventIterator() {
        return events.iterator();
    }
}
