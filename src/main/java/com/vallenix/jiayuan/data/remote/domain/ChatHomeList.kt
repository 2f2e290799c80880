/*
 * The chat home page: a recent-visits heading (head, content) with each visitor's avatar, then the
 * chat requests, whose list may be null.
 */
package com.vallenix.jiayuan.data.remote.domain

data class ChatHomeList(val recentVisitInfo: RecentVisitInfo, val hiList: List<Hi>?) {

    data class RecentVisitInfo(val headData: HeadData, val visitUserData: List<VisitUser>)

    data class HeadData(val head: String?, val content: String?)

    data class VisitUser(val headImgUrl: String)

    /**
     * A chat request; hiTime is when it was sent.
     */
    data class Hi(val uId: String, val headImgUrl: String?, val nickName: String?, val city: String?, val hiTime: Long)
}
