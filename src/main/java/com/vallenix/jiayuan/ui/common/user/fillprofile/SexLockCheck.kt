package com.vallenix.jiayuan.ui.common.user.fillprofile

/**
 * True when no warning is due: nothing is checked (-1), so nothing would be locked.
 */
fun isSexCleared(id: Int): Boolean = id == -1
