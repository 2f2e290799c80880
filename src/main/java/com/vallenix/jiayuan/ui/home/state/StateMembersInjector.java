/*
 * Dagger field injector for HomeStateFragment that keeps a Provider of ApiService and, on
 * injectMembers or inject, writes one fetched service into the fragment's apiService. The static
 * injectApiService can also set the field with a service the caller already has.
 */
package com.vallenix.jiayuan.ui.home.state;

import dagger.MembersInjector;

import com.vallenix.jiayuan.data.remote.ApiService;

import javax.inject.Provider;

public final class StateMembersInjector implements MembersInjector<HomeStateFragment> {
    private final Provider<ApiService> remoteApiProvider;

    @Override
    public void injectMembers(HomeStateFragment instance) {
        inject(instance);
    }

    public static MembersInjector<HomeStateFragment> create(Provider<ApiService> provider) {
        return new StateMembersInjector(provider);
    }

    public void inject(HomeStateFragment instance) {
        // One get call per injection.
        injectApiService(instance, this.remoteApiProvider.get());
    }

    public StateMembersInjector(Provider<ApiService> remoteApiProvider) {
        this.remoteApiProvider = remoteApiProvider;
    }

    public static void injectApiService(HomeStateFragment instance, ApiService apiService) {
        instance.apiService = apiService;
    }
}
