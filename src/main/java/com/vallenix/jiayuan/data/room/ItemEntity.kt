package com.vallenix.jiayuan.data.room

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * A row of the fbs table, keyed by its id.
 */
@Entity(tableName = RoomContract.TABLE_FBS)
data class ItemEntity(@PrimaryKey val id: String)
