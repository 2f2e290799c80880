package com.vallenix.jiayuan.data.remote.domain

import java.io.Serializable

/**
 * soundShape is the voice intro's wave as comma-separated bar heights, soundLength in milliseconds;
 * birth is "year-month-day".
 */
data class BasicInfo(val headImgUrl: String, val age: Int, val sex: String?, val soundUrl: String?,
                     val nickName: String? = null, val soundShape: String? = null, val soundLength: Long = 0,
                     val birth: String? = null) : Serializable
