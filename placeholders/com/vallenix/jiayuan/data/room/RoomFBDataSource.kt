// Placeholder while the real RoomFBDataSource is missing; deleted when it compiles.
package com.vallenix.jiayuan.data.room

class RoomFBDataSource {
    companion object {
        @JvmStatic fun getInstance(context: android.content.Context) = RoomFBDataSource()
    }
}
