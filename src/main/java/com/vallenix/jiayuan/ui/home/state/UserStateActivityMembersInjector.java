/*
 * Dagger field injector that gives a UserStateActivity its apiService. The Provider stored at
 * construction supplies the service; inject fetches it and injectApiService assigns it straight to
 * the field, so that field must stay visible within this package.
 */
package com.vallenix.jiayuan.ui.home.state;

import dagger.MembersInjector;

import com.vallenix.jiayuan.data.remote.ApiService;

import javax.inject.Provider;

public final class UserStateActivityMembersInjector implements MembersInjector<UserStateActivity> {
    private final Provider<ApiService> remoteApiProvider;

    @Override
    public void injectMembers(UserStateActivity instance) {
        inject(instance);
    }

    public static MembersInjector<UserStateActivity> create(Provider<ApiService> provider) {
        return new UserStateActivityMembersInjector(provider);
    }

    public void inject(UserStateActivity instance) {
        // A new get per activity; sharing follows the provider's scope.
        injectApiService(instance, this.remoteApiProvider.get());
    }

    public UserStateActivityMembersInjector(Provider<ApiService> remoteApiProvider) {
        this.remoteApiProvider = remoteApiProvider;
    }

    public static void injectApiService(UserStateActivity instance, ApiService apiService) {
        instance.apiService = apiService;
    }
}
