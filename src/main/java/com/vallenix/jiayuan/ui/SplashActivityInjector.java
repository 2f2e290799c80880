/*
 * Sets the apiService field of a SplashActivity from a Provider of ApiService. injectMembers casts
 * its argument and passes it to injectSplashActivity, which asks the provider for a value on every
 * call and hands it to the static injectApiService.
 */
package com.vallenix.jiayuan.ui;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivityInjector implements MembersInjector {

    @Override
    public void injectMembers(Object instance) {
        // The cast throws ClassCastException if the object is not a SplashActivity.
        injectSplashActivity((SplashActivity) instance);
    }

    private final Provider<ApiService> remoteProvider;

    public SplashActivityInjector(Provider<ApiService> remoteProvider) {
        this.remoteProvider = remoteProvider;
    }

    public static MembersInjector<SplashActivity> create(Provider<ApiService> remoteProvider) {
        return new SplashActivityInjector(remoteProvider);
    }

    public void injectSplashActivity(SplashActivity instance) {
        injectApiService(instance, remoteProvider.get());
    }

    public static void injectApiService(SplashActivity activity, ApiService remote) {
        activity.apiService = remote;
    }
}
