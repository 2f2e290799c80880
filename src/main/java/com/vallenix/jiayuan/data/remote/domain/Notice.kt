package com.vallenix.jiayuan.data.remote.domain

/**
 * A system notice; time in seconds.
 */
data class Notice(val id: Long, val title: String?, val content: String?, val time: Long)
