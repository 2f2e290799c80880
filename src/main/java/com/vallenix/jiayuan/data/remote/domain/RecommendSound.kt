package com.vallenix.jiayuan.data.remote.domain

/**
 * shape is the wave as comma-separated bar heights, timeLength in milliseconds.
 */
data class RecommendSound(val url: String, val shape: String?, val timeLength: Long, val textContent: String?, val source: String?)
