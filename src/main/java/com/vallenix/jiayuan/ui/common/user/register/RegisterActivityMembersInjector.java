package com.vallenix.jiayuan.ui.common.user.register;

import dagger.MembersInjector;

import com.vallenix.jiayuan.data.remote.ApiService;

import javax.inject.Provider;

/**
 * Field injector for RegisterActivity. apiService must stay non-private, because injectApiService
 * assigns it directly from this package.
 */
public final class RegisterActivityMembersInjector implements MembersInjector<RegisterActivity> {
    private final Provider<ApiService> remoteApiProvider;

    @Override
    public void injectMembers(RegisterActivity instance) {
        inject(instance);
    }

    public static MembersInjector<RegisterActivity> create(Provider<ApiService> provider) {
        return new RegisterActivityMembersInjector(provider);
    }

    public void inject(RegisterActivity instance) {
        // get() is called on every injection, so the provider's binding decides whether instances
        // are shared.
        injectApiService(instance, this.remoteApiProvider.get());
    }

    public RegisterActivityMembersInjector(Provider<ApiService> remoteApiProvider) {
        this.remoteApiProvider = remoteApiProvider;
    }

    public static void injectApiService(RegisterActivity instance, ApiService apiService) {
        instance.apiService = apiService;
    }
}
