/*
 * The heading of the home feed: a title and an optional description.
 */
package com.vallenix.jiayuan.data.remote.domain

import java.io.Serializable

data class TabInfo(val title: String, val desc: String?) : Serializable
