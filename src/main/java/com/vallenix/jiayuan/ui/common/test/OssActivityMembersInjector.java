/*
 * Supplies an OssActivity with an ApiService: the provider given to create or the constructor is
 * kept, and each injectMembers call pulls one value from it into apiService.
 */
package com.vallenix.jiayuan.ui.common.test;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OssActivityMembersInjector implements MembersInjector<OssActivity> {
  private final Provider<ApiService> serviceProvider;

  public OssActivityMembersInjector(Provider<ApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<OssActivity> create(
      Provider<ApiService> serviceProvider) {
    return new OssActivityMembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(OssActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(OssActivity instance) {
    // Each call asks the provider again, so whether two activities share one service depends on
    // how the provider is bound.
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(OssActivity instance, ApiService service) {
    instance.apiService = service;
  }
}
