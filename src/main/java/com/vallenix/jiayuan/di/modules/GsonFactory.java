/*
 * Wraps ApiModule.provideGson as a Factory<Gson>; each get() calls it again and rejects null with
 * NullPointerException.
 */
package com.vallenix.jiayuan.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
    private final ApiModule module;

    public GsonFactory(ApiModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        return Preconditions.checkNotNull(module.provideGson(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Takes only the module, since provideGson has no parameters and so no providers are needed.
     */
    public static Factory<Gson> create(ApiModule module) {
        return new GsonFactory(module);
    }
}
