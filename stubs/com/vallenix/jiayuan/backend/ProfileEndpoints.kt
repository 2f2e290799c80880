/*
 * Stand-in backend, the "me" tab: the signed-in user's own profile (basic info, album newest first, tags, voice,
 * real name and a privileges popup), the tags to choose from, profile updates (one field, or the
 * basic info as a form), the check that a nickname is free, and the blacklist. In User.profile it
 * keeps "tagIds" (comma-separated) and "privileges" (the privileges granted, which the popup
 * lists); the real name's state is RealNameEndpoints' "realNameInfo".
 */
package com.vallenix.jiayuan.backend

import com.vallenix.jiayuan.backend.StandInServer.Companion.fail
import com.vallenix.jiayuan.backend.StandInServer.Companion.ok
import com.vallenix.jiayuan.data.remote.domain.BasicInfo
import com.vallenix.jiayuan.data.remote.domain.BlockUser
import com.vallenix.jiayuan.data.remote.domain.ProfileInfo
import com.vallenix.jiayuan.data.remote.domain.TagDetail
import com.vallenix.jiayuan.data.remote.domain.common.FBResponse

/** The tags one can choose from. */
val TAGS = listOf("旅行", "音乐", "电影", "美食", "运动", "读书", "摄影", "宠物")
        .mapIndexed { i, name -> ProfileInfo.TagInfo(i + 1, name) }

private fun StandInServer.User.field(key: String): String? = profile[key]?.toString()?.takeIf { it.isNotEmpty() }

private fun tagsOf(user: StandInServer.User): List<ProfileInfo.TagInfo> {
    val ids = user.field("tagIds")?.split(",")?.mapNotNull { it.toIntOrNull() }.orEmpty()
    return TAGS.filter { it.tagId in ids }
}

private fun saved() = FBResponse<Any?>(null, FBResponse.Status(0, "修改成功"))

internal fun StandInServer.registerProfile() {
    route("GET", "profile/person/my") { call ->
        val user = call.user!!
        val basicInfo = BasicInfo(user.field("headerImgUrl") ?: "", age(user), user.field("sex"), user.field("soundUrl"),
                user.field("nickName"), user.field("soundShape"), user.field("soundLength")?.toLong() ?: 0, user.field("birth"))
        val sound = user.field("soundUrl")?.let {
            ProfileInfo.SoundInfo(it, user.field("soundLength")?.toLong() ?: 0, user.field("playTimes")?.toInt() ?: 0)
        }
        val privileges = user.field("privileges")?.split(",")
        ok(ProfileInfo(basicInfo, user.album.sortedByDescending { it.imgId }, tagsOf(user), sound,
                user.profile["realNameInfo"] as? ProfileInfo.RealNameInfo ?: ProfileInfo.RealNameInfo("NO", "未认证"),
                privileges?.let { ProfileInfo.PopupInfo(it) }, statusOf(user)))
    }
    route("GET", "profile/person/my/tags") { call -> ok(TagDetail(TAGS, tagsOf(call.user!!))) }
    route("POST", "profile/person/update") { call ->
        call.user!!.profile[call.param("field")] = call.param("value")
        saved()
    }
    route("POST", "profile/person/basic") { call ->
        call.params.forEach { (key, value) -> call.user!!.profile[key] = value }
        saved()
    }
    // Only a nickname must be free: no other user may have it.
    route("POST", "profile/check") { call ->
        val taken = call.param("field") == "nickName" &&
                users.values.any { it !== call.user && it.field("nickName") == call.param("value") }
        if (taken) fail("昵称已被使用") else ok(null)
    }
    route("GET", "black/list") { call ->
        ok(blockedUids(call.user!!).mapNotNull { uId ->
            users[uId]?.let { BlockUser(uId, it.field("nickName"), it.field("headerImgUrl")) }
        })
    }
}
