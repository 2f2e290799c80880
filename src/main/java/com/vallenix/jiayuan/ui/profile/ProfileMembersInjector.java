/*
 * Dagger field injector that gives a ProfileFragment its apiService. injectMembers forwards to
 * inject, which reads the stored Provider once and passes the result to injectApiService. That
 * static method writes the package-visible field and accepts a caller-supplied service too.
 */
package com.vallenix.jiayuan.ui.profile;

import javax.inject.Provider;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.MembersInjector;

public final class ProfileMembersInjector implements MembersInjector<ProfileFragment> {
    private final Provider<ApiService> remoteApiProvider;

    @Override
    public void injectMembers(ProfileFragment instance) {
        inject(instance);
    }

    public static MembersInjector<ProfileFragment> create(Provider<ApiService> provider) {
        return new ProfileMembersInjector(provider);
    }

    public void inject(ProfileFragment instance) {
        // Provider lookup happens on every injection.
        injectApiService(instance, this.remoteApiProvider.get());
    }

    public ProfileMembersInjector(Provider<ApiService> remoteApiProvider) {
        this.remoteApiProvider = remoteApiProvider;
    }

    public static void injectApiService(ProfileFragment instance, ApiService apiService) {
        instance.apiService = apiService;
    }
}
