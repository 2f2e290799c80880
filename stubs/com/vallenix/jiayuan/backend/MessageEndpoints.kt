/*
 * Stand-in backend, messages: chat requests and recent visitors (chat/list, chat/hi/deal), the
 * intimacy report, a user's status, blocking, system notices and the IM signature. It also plays
 * the backend's part towards the IM service: the IM accounts' profiles come from its users.
 */
package com.vallenix.jiayuan.backend

import com.google.gson.reflect.TypeToken
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMUserProfile
import com.vallenix.jiayuan.backend.StandInServer.Companion.fail
import com.vallenix.jiayuan.backend.StandInServer.Companion.ok
import com.vallenix.jiayuan.data.remote.domain.ChatHistory
import com.vallenix.jiayuan.data.remote.domain.ChatHomeList
import com.vallenix.jiayuan.data.remote.domain.IntimacyList
import com.vallenix.jiayuan.data.remote.domain.Notice
import com.vallenix.jiayuan.data.remote.domain.UserStatus
import com.vallenix.jiayuan.data.remote.domain.common.FBResponse
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

private class MessageState {
    /** Per user: the chat requests waiting, newest last. */
    val his = ConcurrentHashMap<String, MutableList<ChatHomeList.Hi>>()
    /** Per user: who visited, newest last. */
    val visitors = ConcurrentHashMap<String, MutableList<String>>()
    val notices = ConcurrentHashMap<String, MutableList<Notice>>()
    /** Per user: the users blocked. */
    val blocks = ConcurrentHashMap<String, MutableSet<String>>()
    val banned = ConcurrentHashMap.newKeySet<String>()
    /** Per pair "a/b" (a < b): the intimacy points. */
    val intimacy = ConcurrentHashMap<String, Int>()
}

private val states = WeakHashMap<StandInServer, MessageState>()

private val StandInServer.messages: MessageState
    get() = synchronized(states) { states.getOrPut(this) { MessageState() } }

private fun StandInServer.User.text(key: String) = profile[key]?.toString()

/** [from] asks [to] for a chat (what `chat/hi` and `chat/ask` store). */
fun StandInServer.addHi(from: StandInServer.User, to: StandInServer.User) {
    messages.his.getOrPut(to.uId) { CopyOnWriteArrayList() }.add(ChatHomeList.Hi(from.uId,
            from.text("headerImgUrl") ?: from.text("headImgUrl"), from.text("nickName"), from.text("city"), System.currentTimeMillis() / 1000))
}

/** [visitor] looked at [visited]'s page (what `profile/person/info` stores). */
fun StandInServer.addVisit(visitor: StandInServer.User, visited: StandInServer.User) {
    messages.visitors.getOrPut(visited.uId) { CopyOnWriteArrayList() }.add(visitor.uId)
}

fun StandInServer.addNotice(user: StandInServer.User, title: String, content: String) {
    val list = messages.notices.getOrPut(user.uId) { CopyOnWriteArrayList() }
    list.add(Notice(list.size + 1L, title, content, System.currentTimeMillis() / 1000))
}

/** The users [user] blocked (what `black/list` lists). */
fun StandInServer.blockedUids(user: StandInServer.User): Set<String> = messages.blocks[user.uId] ?: emptySet()

fun StandInServer.ban(user: StandInServer.User) {
    messages.banned.add(user.uId)
}

/** The account's own status, as its profile reports it. */
fun StandInServer.statusOf(user: StandInServer.User) = if (user.uId in messages.banned) "BANNED" else "NORMAL"

internal fun StandInServer.registerMessage() {
    TIMFriendshipManager.getInstance().setProfileSource { id ->
        users[id]?.let { TIMUserProfile(id, it.text("nickName"), it.text("headerImgUrl") ?: it.text("headImgUrl")) }
    }

    route("GET", "chat/list") { call ->
        val user = call.user!!
        val visitors = messages.visitors[user.uId].orEmpty().distinct().reversed()
        val head = if (visitors.isEmpty()) null else "最近有${visitors.size}位访客"
        val content = if (visitors.isEmpty()) null else "看看谁对你感兴趣"
        ok(ChatHomeList(ChatHomeList.RecentVisitInfo(ChatHomeList.HeadData(head, content),
                visitors.map { ChatHomeList.VisitUser(users[it]?.text("headerImgUrl") ?: "") }),
                messages.his[user.uId].orEmpty().reversed()))
    }

    route("POST", "chat/hi/deal") { call ->
        val list = messages.his[call.user!!.uId]
        val hi = list?.firstOrNull { it.uId == call.param("uId") } ?: return@route fail("请求不存在")
        list.remove(hi)
        log.add("chat request from ${hi.uId} to ${call.user.uId}: agreed=${call.param("agreed")}")
        ok(null)
    }

    route("POST", "chat/intimacy/report") { call ->
        val histories: List<ChatHistory> = gson.fromJson(call.param("chatInfo"), object : TypeToken<List<ChatHistory>>() {}.type)
        val pair = listOf(call.user!!.uId, call.param("uId")).sorted().joinToString("/")
        // A text counts 1, a voice message or an image 2; 100 at most.
        val points = histories.map { if (it.type == 1) 1 else 2 }.sum()
        val intimacy = messages.intimacy.merge(pair, points) { a, b -> minOf(100, a + b) }!!
        ok(IntimacyList(listOf(IntimacyList.Intimacy(minOf(100, intimacy)))))
    }

    route("GET", "user/status") { call ->
        val uId = call.param("uId")
        ok(UserStatus(uId in messages.banned, uId in blockedUids(call.user!!)))
    }

    route("POST", "black") { call ->
        val blocks = messages.blocks.getOrPut(call.user!!.uId) { ConcurrentHashMap.newKeySet() }
        val checked = call.param("checked").toBoolean()
        if (checked) blocks.add(call.param("uId")) else blocks.remove(call.param("uId"))
        FBResponse(null, FBResponse.Status(0, if (checked) "已拉黑" else "已取消拉黑"))
    }

    route("GET", "notice/list") { call ->
        val lastId = call.param("lastId").toLongOrNull() ?: 0
        ok(messages.notices[call.user!!.uId].orEmpty().filter { lastId == 0L || it.id < lastId }.reversed())
    }
}
