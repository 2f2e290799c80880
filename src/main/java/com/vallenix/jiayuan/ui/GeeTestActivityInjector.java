/*
 * Sets the apiService field of a GeeTestActivity from a Provider of ApiService. injectMembers
 * casts its argument and passes it to injectGeeTestActivity, which asks the provider for a value
 * on every call and hands it to the static injectApiService.
 */
package com.vallenix.jiayuan.ui;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeeTestActivityInjector implements MembersInjector {

    @Override
    public void injectMembers(Object instance) {
        // The cast throws ClassCastException if the object is not a GeeTestActivity.
        injectGeeTestActivity((GeeTestActivity) instance);
    }

    private final Provider<ApiService> remoteProvider;

    public GeeTestActivityInjector(Provider<ApiService> remoteProvider) {
        this.remoteProvider = remoteProvider;
    }

    public static MembersInjector<GeeTestActivity> create(Provider<ApiService> remoteProvider) {
        return new GeeTestActivityInjector(remoteProvider);
    }

    public void injectGeeTestActivity(GeeTestActivity instance) {
        injectApiService(instance, remoteProvider.get());
    }

    public static void injectApiService(GeeTestActivity activity, ApiService remote) {
        activity.apiService = remote;
    }
}
