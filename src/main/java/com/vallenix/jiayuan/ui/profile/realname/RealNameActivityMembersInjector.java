/*
 * Dagger member injector that fills RealNameActivity's apiService field. create wraps a Provider
 * of ApiService. Each injectMembers call asks that provider for an instance and hands it to
 * injectActivity, which performs the assignment. Whether callers get a fresh or a shared
 * ApiService depends on how the provider is bound.
 */
package com.vallenix.jiayuan.ui.profile.realname;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RealNameActivityMembersInjector implements MembersInjector<RealNameActivity> {
  private final Provider<ApiService> apiServiceProvider;

  public RealNameActivityMembersInjector(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<RealNameActivity> create(Provider<ApiService> apiServiceProvider) {
    return new RealNameActivityMembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(RealNameActivity instance) {
    injectActivity(instance, apiServiceProvider.get());
  }

  public static void injectActivity(RealNameActivity instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
