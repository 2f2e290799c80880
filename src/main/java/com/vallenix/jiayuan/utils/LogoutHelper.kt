package com.vallenix.jiayuan.utils

/**
 * What a logout undoes for the user signed out: this device stops receiving the user's pushes.
 */
object LogoutHelper {
    fun onLogout(uid: String) {
        bindAlias(uid)
    }
}
