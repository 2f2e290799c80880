/*
 * Injects an ApiService into a MainUnBindActivity's apiService field, with injectMembers,
 * injectActivity and injectService forming a chain that ends in one plain field assignment.
 */
package com.vallenix.jiayuan.ui.common.test;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainUnBindActivityMembersInjector implements MembersInjector<MainUnBindActivity> {
  private final Provider<ApiService> serviceProvider;

  /**
   * The provider is only stored here; a null provider is not noticed until the first injection
   * calls get().
   */
  public MainUnBindActivityMembersInjector(Provider<ApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<MainUnBindActivity> create(
      Provider<ApiService> serviceProvider) {
    return new MainUnBindActivityMembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(MainUnBindActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(MainUnBindActivity instance) {
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(MainUnBindActivity instance, ApiService service) {
    instance.apiService = service;
  }
}
