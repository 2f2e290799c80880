/*
 * Dagger field injector that fills FBAlbumActivity's apiService. The Provider saved by create or
 * the constructor is read once per inject call. The result goes to injectApiService, a static
 * direct field write also open to callers with their own service.
 */
package com.vallenix.jiayuan.ui.profile;

import javax.inject.Provider;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.MembersInjector;

public final class FBAlbumActivityMembersInjector implements MembersInjector<FBAlbumActivity> {
    private final Provider<ApiService> remoteApiProvider;

    @Override
    public void injectMembers(FBAlbumActivity instance) {
        inject(instance);
    }

    public static MembersInjector<FBAlbumActivity> create(Provider<ApiService> provider) {
        return new FBAlbumActivityMembersInjector(provider);
    }

    public void inject(FBAlbumActivity instance) {
        // Reuse across activities depends on the provider.
        injectApiService(instance, this.remoteApiProvider.get());
    }

    public FBAlbumActivityMembersInjector(Provider<ApiService> remoteApiProvider) {
        this.remoteApiProvider = remoteApiProvider;
    }

    public static void injectApiService(FBAlbumActivity instance, ApiService apiService) {
        instance.apiService = apiService;
    }
}
