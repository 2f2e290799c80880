/*
 * Dagger field injector for FBAlbumPagerActivity. It stores a Provider of ApiService, and
 * injectMembers forwards to inject, which gets a service and passes it to the static
 * injectApiService. That method assigns the activity's package-visible apiService field and can be
 * used without an injector instance.
 */
package com.vallenix.jiayuan.ui.profile;

import javax.inject.Provider;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.MembersInjector;

public final class FBAlbumPagerActivityMembersInjector implements MembersInjector<FBAlbumPagerActivity> {
    private final Provider<ApiService> remoteApiProvider;

    @Override
    public void injectMembers(FBAlbumPagerActivity instance) {
        inject(instance);
    }

    public static MembersInjector<FBAlbumPagerActivity> create(Provider<ApiService> provider) {
        return new FBAlbumPagerActivityMembersInjector(provider);
    }

    public void inject(FBAlbumPagerActivity instance) {
        // get runs on each injection, not once per injector.
        injectApiService(instance, this.remoteApiProvider.get());
    }

    public FBAlbumPagerActivityMembersInjector(Provider<ApiService> remoteApiProvider) {
        this.remoteApiProvider = remoteApiProvider;
    }

    public static void injectApiService(FBAlbumPagerActivity instance, ApiService apiService) {
        instance.apiService = apiService;
    }
}
