/*
 * Dagger members injector that sets FBWaveView's package-visible apiService field from a provider.
 */
package com.vallenix.jiayuan.view;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects FBWaveView.apiService.
 */
public final class FBWaveViewMembersInjector implements MembersInjector<FBWaveView> {
    private final Provider<ApiService> apiProvider;

    public FBWaveViewMembersInjector(Provider<ApiService> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<FBWaveView> create(Provider<ApiService> apiProvider) {
        return new FBWaveViewMembersInjector(apiProvider);
    }

    @Override
    public void injectMembers(FBWaveView instance) {
        // Reads the provider on each injection, so every instance gets whatever the provider
        // supplies at that moment.
        injectApi(instance, apiProvider.get());
    }

    public static void injectApi(FBWaveView instance, ApiService apiService) {
        instance.apiService = apiService;
    }
}
