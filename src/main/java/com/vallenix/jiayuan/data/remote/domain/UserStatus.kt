/*
 * Whether the user is banned, and whether they are on the signed-in user's blacklist, which may be
 * null.
 */
package com.vallenix.jiayuan.data.remote.domain

data class UserStatus(val isBanned: Boolean, val inMyBlackList: Boolean?)
