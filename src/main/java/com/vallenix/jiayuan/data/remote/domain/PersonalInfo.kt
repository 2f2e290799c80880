package com.vallenix.jiayuan.data.remote.domain

/**
 * isLiked: the signed-in user follows this person.
 */
data class PersonalInfo(val basicInfo: BasicInfo, val isLiked: Boolean = false)
