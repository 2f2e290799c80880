/*
 * Dagger member injector for ManualRealNameActivity. It keeps a Provider of ApiService, and on
 * each injectMembers call it takes one instance from that provider and writes it into the
 * activity's apiService field. The static injectActivity does the same assignment with an
 * ApiService the caller supplies, bypassing the provider.
 */
package com.vallenix.jiayuan.ui.profile.realname;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManualRealNameActivityMembersInjector implements MembersInjector<ManualRealNameActivity> {
  private final Provider<ApiService> apiServiceProvider;

  public ManualRealNameActivityMembersInjector(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<ManualRealNameActivity> create(
      Provider<ApiService> apiServiceProvider) {
    return new ManualRealNameActivityMembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(ManualRealNameActivity instance) {
    injectActivity(instance, apiServiceProvider.get());
  }

  public static void injectActivity(ManualRealNameActivity instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
