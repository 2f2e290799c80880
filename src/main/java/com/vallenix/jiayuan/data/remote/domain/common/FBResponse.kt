package com.vallenix.jiayuan.data.remote.domain.common

/**
 * The envelope of every backend answer. status.code: 0 success, 1 failure (msg tells why),
 * 2 a GeeTest captcha must be passed first.
 */
data class FBResponse<T>(val data: T, val status: Status, val ext: Ext? = null) {

    val isSuccess: Boolean
        get() = status.code == 0

    val isGeeTestNeeded: Boolean
        get() = status.code == 2

    data class Status(val code: Int, val msg: String)

    /**
     * Sent with login and password reset.
     */
    data class Ext(val uId: String?, val token: String?)
}
