/*
 * Wires an ApiService into a ForgetPasswordActivity: injectMembers forwards to injectActivity,
 * which reads the provider once and passes the value to the static injectService setter.
 */
package com.vallenix.jiayuan.ui.common.user;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgetPasswordActivityMembersInjector implements MembersInjector<ForgetPasswordActivity> {
  private final Provider<ApiService> serviceProvider;

  public ForgetPasswordActivityMembersInjector(Provider<ApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<ForgetPasswordActivity> create(
      Provider<ApiService> serviceProvider) {
    return new ForgetPasswordActivityMembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(ForgetPasswordActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(ForgetPasswordActivity instance) {
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(ForgetPasswordActivity instance, ApiService service) {
    // Overwrites any value already present, so running injection twice leaves the service from the
    // later call.
    instance.apiService = service;
  }
}
