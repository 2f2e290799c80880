package com.vallenix.jiayuan.data.remote.domain

/**
 * status is the account's own: "NORMAL" unless it is banned.
 */
data class ProfileInfo(
        val basicInfo: BasicInfo,
        val imgInfo: List<Img>?,
        val tagInfo: List<TagInfo>?,
        val soundInfo: SoundInfo?,
        val realNameInfo: RealNameInfo,
        val popupInfo: PopupInfo?,
        val status: String? = null
) {
    data class TagInfo(val tagId: Int, val tagName: String)

    data class SoundInfo(val soundUrl: String? = null, val soundLength: Long = 0, val playTimes: Int = 0)

    /**
     * isAuth is "YES" once the real name is verified.
     */
    data class RealNameInfo(val isAuth: String?, val authContent: String?)

    data class PopupInfo(val content: List<String>)
}
