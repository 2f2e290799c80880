/*
 * Supplies the database file name, table name and SQL strings that Room annotations need as
 * compile-time constants.
 */
package com.vallenix.jiayuan.data.room

internal class RoomContract {

    companion object {

        const val DATABASE_FB = "fb.db"
        const val TABLE_FBS = "fbs"

        private const val SELECT_FROM = "SELECT * FROM "
        private const val SELECT_COUNT = "SELECT COUNT(*) FROM "

        const val SELECT_ITEMS_COUNT = SELECT_COUNT + TABLE_FBS
        const val SELECT_ITEMS = SELECT_FROM + TABLE_FBS
    }

}
