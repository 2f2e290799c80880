/*
 * Declares Room access to the table: a streamed row count, a streamed list of all rows, and a bulk
 * insert.
 */
package com.vallenix.jiayuan.data.room

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import io.reactivex.Flowable

@Dao
interface RoomFBDao {

    /**
     * Room emits a new value on these Flowables whenever the table changes.
     */
    @Query(RoomContract.SELECT_ITEMS_COUNT)
    fun getItemsTotal(): Flowable<Int>

    @Query(RoomContract.SELECT_ITEMS)
    fun getAllItems(): Flowable<List<ItemEntity>>

    @Insert
    fun insertAll(items: List<ItemEntity>)

}
