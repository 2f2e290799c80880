/*
 * Dagger members injector for ChatActivity. injectMembers takes an ApiService from the provider
 * and writes it into the activity's apiService field. For that to work, the field cannot be
 * private and must be reachable from this package.
 */
package com.vallenix.jiayuan.im.ui;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects ChatActivity.apiService.
 */
public final class ChatActivityMembersInjector implements MembersInjector<ChatActivity> {
    private final Provider<ApiService> apiProvider;

    public ChatActivityMembersInjector(Provider<ApiService> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<ChatActivity> create(Provider<ApiService> apiProvider) {
        return new ChatActivityMembersInjector(apiProvider);
    }

    @Override
    public void injectMembers(ChatActivity instance) {
        // Each call asks the provider again. Whether the same instance comes back depends on how
        // the ApiService binding is scoped.
        injectApi(instance, apiProvider.get());
    }

    public static void injectApi(ChatActivity instance, ApiService apiService) {
        instance.apiService = apiService;
    }
}
