/*
 * Injects an ApiService into a LoginView, whatever the class name says, by the same chain:
 * injectMembers calls injectActivity, which gets a service from the provider and assigns it in
 * injectService.
 */
package com.vallenix.jiayuan.ui.common.user.login;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivityMembersInjector implements MembersInjector<LoginView> {
  private final Provider<ApiService> serviceProvider;

  public LoginActivityMembersInjector(Provider<ApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<LoginView> create(
      Provider<ApiService> serviceProvider) {
    return new LoginActivityMembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(LoginView instance) {
    injectActivity(instance);
  }

  public void injectActivity(LoginView instance) {
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(LoginView instance, ApiService service) {
    // Writes straight to LoginView's apiService field, which must therefore be visible from this
    // package.
    instance.apiService = service;
  }
}
