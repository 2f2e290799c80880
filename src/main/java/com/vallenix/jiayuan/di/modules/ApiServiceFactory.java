/*
 * Produces ApiService for Dagger by taking a Retrofit from the injected provider and passing it to
 * ApiModule.provideApiService. Nothing is cached, so each get() repeats both steps, and any
 * sharing depends on how the component wraps this factory.
 */
package com.vallenix.jiayuan.di.modules;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceFactory implements Factory<ApiService> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ApiServiceFactory(ApiModule module,
                             Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ApiService get() {
        // A null from provideApiService throws NullPointerException with this message instead of
        // reaching an injection site.
        return Preconditions.checkNotNull(
                module.provideApiService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ApiService> create(ApiModule module,
                                                           Provider<Retrofit> retrofitProvider) {
        return new ApiServiceFactory(module, retrofitProvider);
    }
}
