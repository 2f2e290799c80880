/*
 * Dagger field injector for EditProfileActivity that holds a Provider of ApiService. On
 * injectMembers it fetches one service and hands it to the static injectApiService. That method
 * writes the activity's apiService field directly and works alone with a supplied service.
 */
package com.vallenix.jiayuan.ui.profile;

import javax.inject.Provider;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.MembersInjector;

public final class EditProfileActivityMembersInjector implements MembersInjector<EditProfileActivity> {
    private final Provider<ApiService> remoteApiProvider;

    @Override
    public void injectMembers(EditProfileActivity instance) {
        inject(instance);
    }

    public static MembersInjector<EditProfileActivity> create(Provider<ApiService> provider) {
        return new EditProfileActivityMembersInjector(provider);
    }

    public void inject(EditProfileActivity instance) {
        // The service is fetched here rather than in the constructor, so each activity gets
        // whatever the provider yields at injection time.
        injectApiService(instance, this.remoteApiProvider.get());
    }

    public EditProfileActivityMembersInjector(Provider<ApiService> remoteApiProvider) {
        this.remoteApiProvider = remoteApiProvider;
    }

    public static void injectApiService(EditProfileActivity instance, ApiService apiService) {
        instance.apiService = apiService;
    }
}
