/*
 * Gives a DictActivity its ApiService: injectMembers delegates to injectActivity, which takes one
 * service from the stored provider per call and assigns it through injectService.
 */
package com.vallenix.jiayuan.ui.common.test;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DictActivityMembersInjector implements MembersInjector<DictActivity> {
  private final Provider<ApiService> serviceProvider;

  public DictActivityMembersInjector(Provider<ApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<DictActivity> create(
      Provider<ApiService> serviceProvider) {
    return new DictActivityMembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(DictActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(DictActivity instance) {
    injectService(instance, serviceProvider.get());
  }

  /**
   * Static, so a caller already holding a service can set the field directly without the provider;
   * a null service is stored as given.
   */
  public static void injectService(DictActivity instance, ApiService service) {
    instance.apiService = service;
  }
}
