package com.vallenix.jiayuan.data.remote.domain

/**
 * A user on the signed-in user's blacklist.
 */
data class BlockUser(val uId: String, val nickName: String?, val headImgUrl: String?)
