/*
 * Dagger member injector for ChooseTagsActivity that sets its apiService field. The constructor
 * and create both store the given Provider. injectMembers requests an ApiService from it on every
 * call and delegates to injectActivity. Code that already holds an ApiService can call
 * injectActivity directly and skip the provider.
 */
package com.vallenix.jiayuan.ui.profile.settings;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseTagsActivityMembersInjector
    implements MembersInjector<ChooseTagsActivity> {
  private final Provider<ApiService> apiServiceProvider;

  public ChooseTagsActivityMembersInjector(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<ChooseTagsActivity> create(
      Provider<ApiService> apiServiceProvider) {
    return new ChooseTagsActivityMembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(ChooseTagsActivity instance) {
    injectActivity(instance, apiServiceProvider.get());
  }

  public static void injectActivity(ChooseTagsActivity instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
