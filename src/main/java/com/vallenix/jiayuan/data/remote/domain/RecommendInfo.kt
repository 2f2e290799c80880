package com.vallenix.jiayuan.data.remote.domain

import java.io.Serializable

data class RecommendInfo(val tabInfo: TabInfo, val cpList: List<CpInfo>?, val nextUpDateTimeInSecondsForA: Long) : Serializable {

    class CpInfo : Serializable
}
