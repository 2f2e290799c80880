/*
 * Injects the apiService field of FillProfileStepOneActivity: the injector keeps a
 * Provider<ApiService>, and each injectMembers call fetches one service via injectActivity and
 * stores it with injectService.
 */
package com.vallenix.jiayuan.ui.common.user.fillprofile;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FillProfileStepOneActivityMembersInjector implements MembersInjector<FillProfileStepOneActivity> {
  private final Provider<ApiService> serviceProvider;

  public FillProfileStepOneActivityMembersInjector(Provider<ApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<FillProfileStepOneActivity> create(
      Provider<ApiService> serviceProvider) {
    return new FillProfileStepOneActivityMembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(FillProfileStepOneActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(FillProfileStepOneActivity instance) {
    // The provider is queried even if instance is null; the NullPointerException comes only at the
    // assignment in injectService.
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(FillProfileStepOneActivity instance, ApiService service) {
    instance.apiService = service;
  }
}
