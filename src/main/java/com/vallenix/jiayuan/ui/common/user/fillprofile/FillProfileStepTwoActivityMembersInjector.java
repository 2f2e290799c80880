/*
 * Sets FillProfileStepTwoActivity.apiService from the Provider<ApiService> handed to create or the
 * constructor; injectMembers goes through injectActivity, which takes one value and passes it to
 * injectService.
 */
package com.vallenix.jiayuan.ui.common.user.fillprofile;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FillProfileStepTwoActivityMembersInjector implements MembersInjector<FillProfileStepTwoActivity> {
  private final Provider<ApiService> serviceProvider;

  public FillProfileStepTwoActivityMembersInjector(Provider<ApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<FillProfileStepTwoActivity> create(
      Provider<ApiService> serviceProvider) {
    return new FillProfileStepTwoActivityMembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(FillProfileStepTwoActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(FillProfileStepTwoActivity instance) {
    // One get() per injection; injecting the same activity again fetches anew and replaces the
    // earlier field value.
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(FillProfileStepTwoActivity instance, ApiService service) {
    instance.apiService = service;
  }
}
