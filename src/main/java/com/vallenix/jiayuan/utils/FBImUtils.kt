package com.vallenix.jiayuan.utils

import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.qcloud.presentation.business.LoginBusiness
import com.vallenix.jiayuan.RefreshMessageListEvent
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.extensions.persistence.AppPreferences
import com.vallenix.jiayuan.post

/**
 * IM helpers: profiles, the blacklist and the IM login.
 */
object FBImUtils {

    fun getUserProfile(identifier: String, callback: (TIMUserProfile?) -> Unit) = com.vallenix.jiayuan.utils.getUserProfile(identifier, callback)

    /** Once signed in to IM, the conversation lists load again. */
    fun onUserLogin() {
        post(RefreshMessageListEvent())
    }
}

/** The IM profile of [identify], or null when it can't be had. */
fun getUserProfile(identify: String, callback: (TIMUserProfile?) -> Unit) {
    TIMFriendshipManager.getInstance().getUsersProfile(listOf(identify), object : TIMValueCallBack<List<TIMUserProfile>> {
        override fun onError(code: Int, desc: String?) = callback(null)

        override fun onSuccess(profiles: List<TIMUserProfile>?) = callback(profiles?.firstOrNull())
    })
}

/** The profile fetched before, without asking the IM service. */
fun getCachedUserProfile(identify: String): TIMUserProfile? = TIMFriendshipManager.getInstance().queryUserProfile(identify)

/** Signs the stored user in to IM with a fresh signature from the server. */
fun loginIM(apiService: ApiService, onSuccess: () -> Unit) {
    val uId = AppPreferences.spUID
    apiService.getTlsToken(uId).subscribeOn(ioThread()).observeOn(mainThread())
            .subscribe({ LoginBusiness.loginIm(uId, it.data.urlSig, onSuccess, LoginImErrorCallback) }, ErrorToastConsumer)
}

private object IgnoreCallBack : TIMCallBack {
    override fun onError(code: Int, desc: String?) {}

    override fun onSuccess() {}
}

fun addToBlackList(identify: String) = TIMFriendshipManager.getInstance().addBlackList(listOf(identify), IgnoreCallBack)

fun removeFromBlackList(identify: String) = TIMFriendshipManager.getInstance().deleteBlackList(listOf(identify), IgnoreCallBack)
