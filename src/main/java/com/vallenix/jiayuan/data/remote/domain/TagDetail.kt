package com.vallenix.jiayuan.data.remote.domain

/**
 * The tags one can choose from, and those the signed-in user has chosen.
 */
data class TagDetail(val allTags: List<ProfileInfo.TagInfo>, val myTags: List<ProfileInfo.TagInfo>)
