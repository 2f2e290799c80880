package com.vallenix.jiayuan.data.room

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import io.reactivex.Flowable

@Dao
interface RoomFBDao {

    /**
     * Room re-emits the count whenever the table changes.
     */
    @Query(RoomContract.SELECT_CURRENCIES_COUNT)
    fun getCurrenciesTotal(): Flowable<Int>

    @Query(RoomContract.SELECT_CURRENCIES)
    fun getAllCurrencies(): Flowable<List<ItemEntity>>

    /**
     * Default conflict strategy aborts on a duplicate key.
     */
    @Insert
    fun insertAll(items: List<ItemEntity>)

}
