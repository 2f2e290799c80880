package com.vallenix.jiayuan.data.remote.domain

/**
 * Handed to GeeTest as its API1 JSON, so the names are GeeTest's.
 */
data class CaptCha(val success: Int, val gt: String, val challenge: String, val new_captcha: Boolean)
