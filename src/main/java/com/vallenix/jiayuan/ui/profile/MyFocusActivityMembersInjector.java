/*
 * Dagger field injector for MyFocusActivity: it keeps a Provider of ApiService, fetches one
 * service per inject call and writes it through the static injectApiService. That method sets the
 * activity's apiService field directly and may be given any ready service.
 */
package com.vallenix.jiayuan.ui.profile;

import javax.inject.Provider;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.MembersInjector;

public final class MyFocusActivityMembersInjector implements MembersInjector<MyFocusActivity> {
    private final Provider<ApiService> remoteApiProvider;

    @Override
    public void injectMembers(MyFocusActivity instance) {
        inject(instance);
    }

    public static MembersInjector<MyFocusActivity> create(Provider<ApiService> provider) {
        return new MyFocusActivityMembersInjector(provider);
    }

    public void inject(MyFocusActivity instance) {
        // Whether the service is shared follows the provider's scope.
        injectApiService(instance, this.remoteApiProvider.get());
    }

    public MyFocusActivityMembersInjector(Provider<ApiService> remoteApiProvider) {
        this.remoteApiProvider = remoteApiProvider;
    }

    public static void injectApiService(MyFocusActivity instance, ApiService apiService) {
        instance.apiService = apiService;
    }
}
