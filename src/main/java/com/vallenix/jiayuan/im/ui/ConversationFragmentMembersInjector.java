/*
 * Dagger members injector that sets ConversationFragment.apiService from a Provider. create wraps
 * the provider, and injectMembers asks it for a value on each call.
 */
package com.vallenix.jiayuan.im.ui;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects ConversationFragment.apiService.
 */
public final class ConversationFragmentMembersInjector implements MembersInjector<ConversationFragment> {
    private final Provider<ApiService> apiProvider;

    public ConversationFragmentMembersInjector(Provider<ApiService> apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<ConversationFragment> create(Provider<ApiService> apiProvider) {
        return new ConversationFragmentMembersInjector(apiProvider);
    }

    @Override
    public void injectMembers(ConversationFragment instance) {
        // The provider is asked on every call, so whether instances share one ApiService depends
        // on the provider's scope.
        injectApi(instance, apiProvider.get());
    }

    /**
     * This can be called directly to set the field without a provider.
     */
    public static void injectApi(ConversationFragment instance, ApiService apiService) {
        instance.apiService = apiService;
    }
}
