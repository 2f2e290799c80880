/*
 * Dagger field injector that sets FBUploadHeadImageActivity's apiService field. A Provider kept
 * from construction supplies the service when injectMembers or inject runs, and the static
 * injectApiService performs the assignment. That static method can also be called directly when a
 * service is already at hand, with no injector instance.
 */
package com.vallenix.jiayuan.ui.profile;

import javax.inject.Provider;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.MembersInjector;

public final class FBUploadHeadImageActivityMembersInjector implements MembersInjector<FBUploadHeadImageActivity> {
    private final Provider<ApiService> remoteApiProvider;

    @Override
    public void injectMembers(FBUploadHeadImageActivity instance) {
        inject(instance);
    }

    public static MembersInjector<FBUploadHeadImageActivity> create(Provider<ApiService> provider) {
        return new FBUploadHeadImageActivityMembersInjector(provider);
    }

    public void inject(FBUploadHeadImageActivity instance) {
        // Each activity injected triggers a fresh provider lookup.
        injectApiService(instance, this.remoteApiProvider.get());
    }

    public FBUploadHeadImageActivityMembersInjector(Provider<ApiService> remoteApiProvider) {
        this.remoteApiProvider = remoteApiProvider;
    }

    public static void injectApiService(FBUploadHeadImageActivity instance, ApiService apiService) {
        instance.apiService = apiService;
    }
}
