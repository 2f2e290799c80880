/*
 * Supplies the OSS client for Dagger: get() takes a Context from its provider and returns
 * AliyunModule.provideOss applied to it, building a new client on every call unless the component
 * caches it.
 */
package com.vallenix.jiayuan.di.modules;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSS;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OssFactory implements Factory<OSS> {
    private final AliyunModule module;

    private final Provider<Context> contextProvider;

    public OssFactory(AliyunModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public OSS get() {
        // A null OSS result is turned into a NullPointerException here, so injection sites never
        // see null.
        return Preconditions.checkNotNull(module.provideOss(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OSS> create(AliyunModule module,
                                                    Provider<Context> contextProvider) {
        return new OssFactory(module, contextProvider);
    }
}
