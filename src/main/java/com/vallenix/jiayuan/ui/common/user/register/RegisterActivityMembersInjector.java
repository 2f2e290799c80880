/*
 * Dagger field injector that sets a RegisterView's apiService from a Provider kept since
 * construction. Callers either build it with create and call injectMembers, or call the static
 * injectApiService with a service they already have.
 */
package com.vallenix.jiayuan.ui.common.user.register;

import dagger.MembersInjector;

import com.vallenix.jiayuan.data.remote.ApiService;

import javax.inject.Provider;

/**
 * Field injector for RegisterView. apiService must stay non-private, because injectApiService
 * assigns it directly from this package.
 */
public final class RegisterActivityMembersInjector implements MembersInjector<RegisterView> {
    private final Provider<ApiService> remoteApiProvider;

    @Override
    public void injectMembers(RegisterView instance) {
        // Forwards to inject, so both entry points fill the field the same way.
        inject(instance);
    }

    public static MembersInjector<RegisterView> create(Provider<ApiService> provider) {
        return new RegisterActivityMembersInjector(provider);
    }

    public void inject(RegisterView instance) {
        // get is called on every injection, so a new service per view or a shared one depends on
        // the provider's scope.
        injectApiService(instance, this.remoteApiProvider.get());
    }

    public RegisterActivityMembersInjector(Provider<ApiService> remoteApiProvider) {
        this.remoteApiProvider = remoteApiProvider;
    }

    public static void injectApiService(RegisterView instance, ApiService apiService) {
        instance.apiService = apiService;
    }
}
