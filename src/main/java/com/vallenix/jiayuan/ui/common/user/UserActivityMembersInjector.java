/*
 * Fills a UserActivity's apiService field with a service obtained from a stored Provider, going
 * from injectMembers to injectActivity to the static injectService.
 */
package com.vallenix.jiayuan.ui.common.user;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserActivityMembersInjector implements MembersInjector<UserActivity> {
  private final Provider<ApiService> serviceProvider;

  public UserActivityMembersInjector(Provider<ApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<UserActivity> create(
      Provider<ApiService> serviceProvider) {
    return new UserActivityMembersInjector(serviceProvider);
  }

  /**
   * Entry point of the MembersInjector contract; it adds nothing beyond injectActivity, so both
   * give the same result.
   */
  @Override
  public void injectMembers(UserActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(UserActivity instance) {
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(UserActivity instance, ApiService service) {
    instance.apiService = service;
  }
}
