package com.vallenix.jiayuan.data.remote.domain

import java.io.Serializable

/**
 * tabInfo heads the home feed, cpList holds the recommended people and
 * nextUpDateTimeInSecondsForA the seconds until the next recommendation.
 */
data class RecommendInfo(val tabInfo: TabInfo, val cpList: List<CpInfo>?, val nextUpDateTimeInSecondsForA: Long) : Serializable {

    data class CpInfo(val uId: String, val nickName: String?, val headImgUrl: String?, val age: Int) : Serializable
}
