/*
 * Provides the RoomFBDataSource that getInstance returns for the application Context, scoped as a
 * singleton in the dependency graph.
 */
package com.vallenix.jiayuan.di.modules

import android.content.Context
import com.vallenix.jiayuan.data.room.RoomFBDataSource
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RoomModule {

    @Provides
    @Singleton
    fun provideRoomFBDataSource(context: Context): RoomFBDataSource {
        return RoomFBDataSource.getInstance(context)
    }
}
