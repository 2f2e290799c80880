/*
 * Provides FillProfileStepThreeActivity with its ApiService through a chain, injectMembers to
 * injectActivity to injectService, whose last step is a direct write to the apiService field.
 */
package com.vallenix.jiayuan.ui.common.user.fillprofile;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FillProfileStepThreeActivityMembersInjector implements MembersInjector<FillProfileStepThreeActivity> {
  private final Provider<ApiService> serviceProvider;

  public FillProfileStepThreeActivityMembersInjector(Provider<ApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<FillProfileStepThreeActivity> create(
      Provider<ApiService> serviceProvider) {
    return new FillProfileStepThreeActivityMembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(FillProfileStepThreeActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(FillProfileStepThreeActivity instance) {
    injectService(instance, serviceProvider.get());
  }

  /**
   * Usable without an injector instance, for example by a test passing its own service; any
   * earlier value is replaced.
   */
  public static void injectService(FillProfileStepThreeActivity instance, ApiService service) {
    instance.apiService = service;
  }
}
