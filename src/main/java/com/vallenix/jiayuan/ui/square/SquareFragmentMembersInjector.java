/*
 * Dagger member injector for SquareFragment. It assigns the fragment's apiService field with an
 * ApiService drawn from the stored Provider on each injectMembers call. Unlike the activity
 * injectors, its static assignment method is named injectApiService, and callers with their own
 * instance can invoke it directly.
 */
package com.vallenix.jiayuan.ui.square;

import com.vallenix.jiayuan.data.remote.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SquareFragmentMembersInjector implements MembersInjector<SquareFragment> {
  private final Provider<ApiService> apiServiceProvider;

  public SquareFragmentMembersInjector(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<SquareFragment> create(Provider<ApiService> apiServiceProvider) {
    return new SquareFragmentMembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(SquareFragment instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

  public static void injectApiService(SquareFragment instance, ApiService apiService) {
    instance.apiService = apiService;
  }
}
