/*
 * Dagger field injector that sets a BlackListActivity's apiService. injectMembers and inject read
 * one service from the stored Provider and pass it to injectApiService. That method assigns the
 * package-visible field and also serves callers who supply their own service.
 */
package com.vallenix.jiayuan.ui.profile;

import javax.inject.Provider;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.MembersInjector;

public final class BlackListActivityMembersInjector implements MembersInjector<BlackListActivity> {
    private final Provider<ApiService> remoteApiProvider;

    @Override
    public void injectMembers(BlackListActivity instance) {
        inject(instance);
    }

    public static MembersInjector<BlackListActivity> create(Provider<ApiService> provider) {
        return new BlackListActivityMembersInjector(provider);
    }

    public void inject(BlackListActivity instance) {
        // Provider is consulted per call, not cached here.
        injectApiService(instance, this.remoteApiProvider.get());
    }

    public BlackListActivityMembersInjector(Provider<ApiService> remoteApiProvider) {
        this.remoteApiProvider = remoteApiProvider;
    }

    public static void injectApiService(BlackListActivity instance, ApiService apiService) {
        instance.apiService = apiService;
    }
}
