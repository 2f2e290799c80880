package com.vallenix.jiayuan.data.remote.domain

/**
 * One chat message for the intimacy report: type 1 text, 2 voice, 3 image; tm its timestamp in seconds.
 */
data class ChatHistory(val type: Int, val tm: Long, val sender: String)
