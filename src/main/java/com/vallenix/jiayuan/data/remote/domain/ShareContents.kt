package com.vallenix.jiayuan.data.remote.domain

/**
 * The page to share (title, content, url) and, for the invite popup, the rules of inviting.
 */
data class ShareContents(val title: String, val content: String, val url: String, val rules: List<String>?)
