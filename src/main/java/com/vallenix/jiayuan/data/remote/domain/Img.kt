package com.vallenix.jiayuan.data.remote.domain

import java.io.Serializable

/**
 * An album photo. Equality leaves isAvatar out, so the avatar of each page matches the one shown.
 */
data class Img(val imgId: Long, val imgUrl: String, val createTime: String) : Serializable {
    var isAvatar: Boolean = false
}
