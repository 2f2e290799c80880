package com.vallenix.jiayuan.ui.message

/**
 * One row of a bottom sheet: its text and what a tap does.
 */
data class MenuItem(val text: String, val action: () -> Unit)
