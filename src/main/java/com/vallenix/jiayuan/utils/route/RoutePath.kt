/*
 * Holds route key strings as compile-time constants on the interface's companion object, so each
 * can be used wherever a constant String is expected.
 */
package com.vallenix.jiayuan.utils.route

interface RoutePath {
    companion object {

        const val APPEAL = "appeal"

        const val POPUP_INVITE = "popup_invite"

        const val PROFILE_EDIT = "profile_edit"

        const val FRONT = "front"

        const val HELLO_LIST = "hello_list"

        const val NOTICE = "notice"

        const val PROFILE = "profile"

        const val PROFILE_MY = "profile_my"

        const val REAL_NAME_AUTH = "real_name_auth"

        const val UPLOAD_HEAD_IMAGE = "upload_head_img"
    }
}
