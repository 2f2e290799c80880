/*
 * Stand-in backend (see StandInServer): the album (photos kept per user, newest first, paged by
 * the id of the last photo seen, in rows per day; the avatar is the profile's "headerImgUrl") and
 * the users one follows (HomeEndpoints' "likes").
 */
package com.vallenix.jiayuan.backend

import com.vallenix.jiayuan.backend.StandInServer.Companion.fail
import com.vallenix.jiayuan.backend.StandInServer.Companion.ok
import com.vallenix.jiayuan.data.remote.domain.AlbumDetail
import com.vallenix.jiayuan.data.remote.domain.Img
import com.vallenix.jiayuan.data.remote.domain.LikedUser
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

private val lastIds = Collections.synchronizedMap(WeakHashMap<StandInServer, AtomicLong>())

/** The user's photos in the order they were added; createTime is "yyyy-MM-dd HH:mm:ss". */
@Suppress("UNCHECKED_CAST")
val StandInServer.User.album: MutableList<Img>
    get() = profile.getOrPut("album") { CopyOnWriteArrayList<Img>() } as MutableList<Img>

internal fun StandInServer.registerAlbum() {
    route("GET", "profile/person/album") { call ->
        val user = if (call.param("uId").isEmpty()) call.user!! else users[call.param("uId")] ?: return@route fail("用户不存在")
        val startId = call.param("startId").toLongOrNull() ?: 0
        val page = user.album.sortedByDescending { it.imgId }.filter { startId <= 0 || it.imgId < startId }
                .take(call.param("pageSize").toIntOrNull() ?: 10)
        val rows = mutableListOf<AlbumDetail.Imgs>()
        page.forEach { img ->
            val day = img.createTime.take(10)
            if (rows.lastOrNull()?.timeLine == day) rows.last().imgs!!.add(img) else rows.add(AlbumDetail.Imgs(day, mutableListOf(img)))
        }
        val avatar = user.profile["headerImgUrl"]?.toString()?.takeIf { it.isNotEmpty() }?.let { Img(0, it, "") }
        ok(AlbumDetail(avatar, rows))
    }
    route("POST", "profile/person/my/album/upload") { call ->
        if (call.param("imgUrl").isEmpty()) return@route fail("图片地址为空")
        val id = lastIds.getOrPut(this) { AtomicLong() }.incrementAndGet()
        call.user!!.album.add(Img(id, call.param("imgUrl"), SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())))
        ok(Any())
    }
    route("POST", "profile/person/my/album/del") { call ->
        val album = call.user!!.album
        val img = album.firstOrNull { it.imgId == call.param("imgId").toLongOrNull() } ?: return@route fail("照片不存在")
        album.remove(img)
        ok(Any())
    }
    route("GET", "chat/likes") { call ->
        val likes = (call.user!!.profile["likes"] as? Set<*>)?.mapNotNull { users[it] } ?: emptyList()
        ok(likes.sortedBy { it.uId }.map {
            val cityId = it.profile["cityId"]?.toString()?.toDoubleOrNull()?.toInt()
            LikedUser(it.uId, it.profile["nickName"]?.toString(), regions.cities.firstOrNull { c -> c.id == cityId }?.name,
                    it.profile["headerImgUrl"]?.toString())
        })
    }
}
