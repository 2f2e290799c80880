package com.vallenix.jiayuan.utils

import com.vallenix.jiayuan.extensions.debugToast

/**
 * Shared error callback of the IM login: the failure only reaches debugToast.
 */
object LoginImErrorCallback : (Int, String?) -> Unit {
    override fun invoke(code: Int, desc: String?) {
        debugToast("IM登录失败 $code--$desc")
    }
}
