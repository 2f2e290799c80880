/*
 * A listed user: only uId is non-null; nickname, city and avatar may be missing.
 */
package com.vallenix.jiayuan.data.remote.domain

data class LikedUser(val uId: String, val nickName: String?, val cityName: String?, val headImgUrl: String?)
