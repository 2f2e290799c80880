/*
 * Dagger field injector for NotificationFragment: create or the constructor stores a Provider of
 * ApiService, and injectMembers routes through inject to the static injectApiService. That method
 * writes the field directly and can be called alone with a ready service.
 */
package com.vallenix.jiayuan.ui.message;

import javax.inject.Provider;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.MembersInjector;

public final class MessageMembersInjector implements MembersInjector<NotificationFragment> {
    private final Provider<ApiService> remoteApiProvider;

    @Override
    public void injectMembers(NotificationFragment instance) {
        inject(instance);
    }

    public static MembersInjector<NotificationFragment> create(Provider<ApiService> provider) {
        return new MessageMembersInjector(provider);
    }

    public void inject(NotificationFragment instance) {
        // Asks the provider each time a fragment is injected.
        injectApiService(instance, this.remoteApiProvider.get());
    }

    public MessageMembersInjector(Provider<ApiService> remoteApiProvider) {
        this.remoteApiProvider = remoteApiProvider;
    }

    public static void injectApiService(NotificationFragment instance, ApiService apiService) {
        instance.apiService = apiService;
    }
}
