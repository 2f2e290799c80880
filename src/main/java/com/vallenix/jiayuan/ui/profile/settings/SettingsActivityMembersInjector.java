/*
 * Dagger member injector for SettingsActivity. It stores a Provider of ApiService, and
 * injectMembers pulls an instance from it and passes it to the static injectActivity, which writes
 * it into the activity's apiService field. Repeated injection calls the provider again and
 * overwrites the field.
 */
package com.vallenix.jiayuan.ui.profile.settings;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivityMembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<ApiService> apiServiceProvider;

  public SettingsActivityMembersInjector(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<SettingsActivity> create(Provider<ApiService> apiServiceProvider) {
    return new SettingsActivityMembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    injectActivity(instance, apiServiceProvider.get());
  }

  public static void injectActivity(SettingsActivity instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
