/*
 * Stand-in backend (see StandInServer): the home feed's recommendations, the share contents, a
 * person's page (opening another's counts as a visit) and the actions on it, and the voice-intro
 * play log. Per user it keeps, in User.profile: "likes" (the uIds the user follows), "hiFrom" and
 * "askFrom" (who said hi or asked to chat; both also wait in the inbox that `chat/list` reads) and
 * "playTimes" (how often the user's voice intro was played).
 */
package com.vallenix.jiayuan.backend

import com.vallenix.jiayuan.backend.StandInServer.Companion.fail
import com.vallenix.jiayuan.backend.StandInServer.Companion.ok
import com.vallenix.jiayuan.data.remote.domain.BasicInfo
import com.vallenix.jiayuan.data.remote.domain.PersonalInfo
import com.vallenix.jiayuan.data.remote.domain.RecommendInfo
import com.vallenix.jiayuan.data.remote.domain.ShareContents
import com.vallenix.jiayuan.data.remote.domain.TabInfo
import com.vallenix.jiayuan.data.remote.domain.common.FBResponse
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Period
import java.util.concurrent.ConcurrentHashMap

internal fun StandInServer.registerHome() {
    // Everyone else, but not of the user's own sex when both are known; the next ones come at
    // midnight.
    route("GET", "recom/front") { call ->
        val me = call.user!!
        val cpList = users.values.filter { it !== me && (me.text("sex") == null || it.text("sex") != me.text("sex")) }
                .sortedBy { it.uId }
                .map { RecommendInfo.CpInfo(it.uId, it.text("nickName"), it.text("headerImgUrl"), age(it)) }
        val nextTime = Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atStartOfDay()).seconds
        ok(RecommendInfo(TabInfo("今日推荐", "每天0点更新"), cpList, nextTime))
    }
    route("GET", "share") { call ->
        val rules = if (call.param("type") == "recom") listOf("邀请好友注册佳缘", "好友完善资料后，你每天多一位推荐") else null
        ok(ShareContents("佳缘", "我在佳缘等你，快来看看吧", "https://service.example/m/share/${call.param("type")}?uId=${call.param("uId")}", rules))
    }
    route("GET", "profile/person/info") { call ->
        val user = users[call.param("uId")] ?: return@route fail("用户不存在")
        if (user !== call.user) addVisit(call.user!!, user)
        val basicInfo = BasicInfo(user.text("headerImgUrl") ?: "", age(user), user.text("sex"), user.text("soundUrl"),
                user.text("nickName"), user.text("soundShape"), user.text("soundLength")?.toLong() ?: 0)
        ok(PersonalInfo(basicInfo, call.user!!.set("likes").contains(user.uId)))
    }
    route("POST", "chat/liked") { call ->
        val user = users[call.param("uId")] ?: return@route fail("用户不存在")
        val likes = call.user!!.set("likes")
        if (call.param("agreed") == "true") likes.add(user.uId) else likes.remove(user.uId)
        done(if (call.param("agreed") == "true") "已关注" else "已取消关注")
    }
    route("POST", "chat/hi") { call ->
        val user = users[call.param("uId")] ?: return@route fail("用户不存在")
        if (!user.set("hiFrom").add(call.user!!.uId)) return@route fail("已经打过招呼了")
        addHi(call.user, user)
        done("已打招呼")
    }
    route("POST", "chat/ask") { call ->
        val user = users[call.param("uId")] ?: return@route fail("用户不存在")
        if (!user.set("askFrom").add(call.user!!.uId)) return@route fail("已经请求过了，等TA回应吧")
        addHi(call.user, user)
        done("已发送聊天请求")
    }
    route("POST", "report") { call ->
        users[call.param("uId")] ?: return@route fail("用户不存在")
        log.add("REPORT ${call.param("uId")} by ${call.user!!.uId}")
        done("举报已提交")
    }
    route("GET", "log/sound/click") { call ->
        users.values.filter { it.text("soundUrl") == call.param("soundUrl") }
                .forEach { it.profile["playTimes"] = ((it.profile["playTimes"] as? Int) ?: 0) + 1 }
        ok(null)
    }
}

private fun StandInServer.User.text(key: String): String? = profile[key]?.toString()?.takeIf { it.isNotEmpty() }

@Suppress("UNCHECKED_CAST")
private fun StandInServer.User.set(key: String): MutableSet<String> =
        profile.getOrPut(key) { ConcurrentHashMap.newKeySet<String>() } as MutableSet<String>

/** Whole years since "birth" (yyyy-M-d), 0 when unknown. */
internal fun age(user: StandInServer.User): Int {
    val birth = user.text("birth")?.split("-")?.mapNotNull { it.toIntOrNull() }?.takeIf { it.size == 3 } ?: return 0
    return Period.between(LocalDate.of(birth[0], birth[1], birth[2]), LocalDate.now()).years
}

private fun done(msg: String) = FBResponse<Any?>(null, FBResponse.Status(0, msg))
