/*
 * Dagger field injector that gives a HomeFragment its apiService from a stored Provider.
 * injectMembers forwards to inject, which fetches one service and passes it to injectApiService
 * for a direct field write.
 */
package com.vallenix.jiayuan.ui.home;

import dagger.MembersInjector;

import com.vallenix.jiayuan.data.remote.ApiService;

import javax.inject.Provider;

public final class HomeMembersInjector implements MembersInjector<HomeFragment> {
    private final Provider<ApiService> remoteApiProvider;

    @Override
    public void injectMembers(HomeFragment instance) {
        inject(instance);
    }

    public static MembersInjector<HomeFragment> create(Provider<ApiService> provider) {
        return new HomeMembersInjector(provider);
    }

    public void inject(HomeFragment instance) {
        // Each call asks the provider again; reuse across fragments depends on the provider's
        // scope.
        injectApiService(instance, this.remoteApiProvider.get());
    }

    public HomeMembersInjector(Provider<ApiService> remoteApiProvider) {
        this.remoteApiProvider = remoteApiProvider;
    }

    public static void injectApiService(HomeFragment instance, ApiService apiService) {
        instance.apiService = apiService;
    }
}
