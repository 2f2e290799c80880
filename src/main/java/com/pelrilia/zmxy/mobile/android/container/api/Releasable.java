/*
 * An object that frees what it holds when release is called.
 */
package com.pelrilia.zmxy.mobile.android.container.api;

public interface Releasable {
    void release();
}
