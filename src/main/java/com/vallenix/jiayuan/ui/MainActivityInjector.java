/*
 * Sets the apiService field of a MainActivity from a Provider of ApiService. injectMembers casts
 * its argument and passes it to injectMainActivity, which asks the provider for a value on every
 * call and hands it to the static injectApiService.
 */
package com.vallenix.jiayuan.ui;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityInjector implements MembersInjector {

    @Override
    public void injectMembers(Object instance) {
        // The cast throws ClassCastException if the object is not a MainActivity.
        injectMainActivity((MainActivity) instance);
    }

    private final Provider<ApiService> remoteProvider;

    public MainActivityInjector(Provider<ApiService> remoteProvider) {
        this.remoteProvider = remoteProvider;
    }

    public static MembersInjector<MainActivity> create(Provider<ApiService> remoteProvider) {
        return new MainActivityInjector(remoteProvider);
    }

    public void injectMainActivity(MainActivity instance) {
        injectApiService(instance, remoteProvider.get());
    }

    public static void injectApiService(MainActivity activity, ApiService remote) {
        activity.apiService = remote;
    }
}
