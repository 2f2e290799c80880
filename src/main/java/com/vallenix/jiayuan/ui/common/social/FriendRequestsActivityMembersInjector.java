/*
 * Sets the apiService field of a FriendRequestsActivity from a Provider<ApiService>: create builds
 * the injector, and injectMembers goes through injectActivity, which calls get() and hands the
 * result to injectService.
 */
package com.vallenix.jiayuan.ui.common.social;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendRequestsActivityMembersInjector implements MembersInjector<FriendRequestsActivity> {
  private final Provider<ApiService> serviceProvider;

  public FriendRequestsActivityMembersInjector(Provider<ApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<FriendRequestsActivity> create(
      Provider<ApiService> serviceProvider) {
    return new FriendRequestsActivityMembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(FriendRequestsActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(FriendRequestsActivity instance) {
    // get() runs before the assignment, so a null instance still queries the provider and only
    // then throws NullPointerException.
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(FriendRequestsActivity instance, ApiService service) {
    instance.apiService = service;
  }
}
