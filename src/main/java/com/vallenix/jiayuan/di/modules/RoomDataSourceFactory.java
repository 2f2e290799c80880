package com.vallenix.jiayuan.di.modules;

import android.content.Context;

import com.vallenix.jiayuan.data.room.RoomFBDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomDataSourceFactory implements Factory<RoomFBDataSource> {
  private final RoomModule module;

  private final Provider<Context> contextProvider;

  public RoomDataSourceFactory(RoomModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * RoomFBDataSource is built by provideRoomFBDataSource from the injected Context. Each
   * get() calls it again, so sharing one instance relies on component scoping. Null throws
   * NullPointerException.
   */
  @Override
  public RoomFBDataSource get() {
    return Preconditions.checkNotNull(module.provideRoomFBDataSource(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RoomFBDataSource> create(
      RoomModule module, Provider<Context> contextProvider) {
    return new RoomDataSourceFactory(module, contextProvider);
  }
}
