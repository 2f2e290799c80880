/*
 * The Room database holding the fbs table, with one instance per process. getInstance uses
 * double-checked locking on a volatile field, so the builder runs at most once. It builds from the
 * application context, so an activity passed in is not kept.
 */
package com.vallenix.jiayuan.data.room

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context

/**
 * The app's Room database, file fb.db, one per process.
 */
@Database(entities = [ItemEntity::class], version = 1)
abstract class RoomFBDataSource : RoomDatabase() {

    abstract fun roomFBDao(): RoomFBDao

    companion object {

        @Volatile
        private var instance: RoomFBDataSource? = null

        @JvmStatic
        fun getInstance(context: Context): RoomFBDataSource =
                instance ?: synchronized(this) {
                    instance ?: Room.databaseBuilder(context.applicationContext,
                            RoomFBDataSource::class.java, RoomContract.DATABASE_FB).build()
                            .also { instance = it }
                }
    }
}
