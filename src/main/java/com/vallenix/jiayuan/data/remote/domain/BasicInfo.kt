package com.vallenix.jiayuan.data.remote.domain

import java.io.Serializable

data class BasicInfo(val headImgUrl: String, val age: Int, val sex: String?, val soundUrl: String?) : Serializable
