package com.vallenix.jiayuan.ui.home.state.dummy

/**
 * Sample content for PostsFragment's list until posts come from the server.
 */
object DummyContent {

    val ITEMS: List<DummyItem> = (1..25).map { DummyItem(it.toString(), "Item $it", "Details about Item: $it") }

    data class DummyItem(val id: String, val content: String, val details: String) {
        override fun toString(): String = content
    }
}
