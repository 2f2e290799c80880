/*
 * Builds OkHttpClient for Dagger by fetching a Context from its provider and handing it to
 * ApiModule.provideOkHttpClient, with no caching between get() calls.
 */
package com.vallenix.jiayuan.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final ApiModule module;

    private final Provider<Context> contextProvider;

    public OkHttpClientFactory(ApiModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public OkHttpClient get() {
        // The Context is fetched first, then passed in; a null client from the module throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideOkHttpClient(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OkHttpClient> create(ApiModule module, Provider<Context> contextProvider) {
        return new OkHttpClientFactory(module, contextProvider);
    }
}
