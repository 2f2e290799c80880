/*
 * Adapts AppModule.provideApplication into a Factory<Context>: get() takes the App from its
 * provider and returns whatever Context the module derives from it.
 */
package com.vallenix.jiayuan.di.modules;

import android.content.Context;

import com.vallenix.jiayuan.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<App> appProvider;

  public ContextFactory(AppModule module, Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public Context get() {
    // Null from the module throws NullPointerException here; each call asks both the App provider
    // and the module again.
    return Preconditions.checkNotNull(module.provideApplication(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppModule module,
      Provider<App> appProvider) {
    return new ContextFactory(module, appProvider);
  }
}
