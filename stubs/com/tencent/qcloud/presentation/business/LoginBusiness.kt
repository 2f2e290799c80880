// Stand-in for the Tencent IM demo's LoginBusiness (a source module, not a published library; the
// IM engine is native and can't run here): it keeps the signed-in IM user and answers at once.
package com.tencent.qcloud.presentation.business

import com.tencent.imsdk.TIMCallBack

object LoginBusiness {

    /** The IM user signed in, or null. */
    var loginUser: String? = null
        private set

    @JvmStatic
    fun loginIm(identify: String, userSig: String, onSuccess: () -> Unit, onError: (Int, String?) -> Unit) {
        if (identify.isEmpty() || userSig.isEmpty()) {
            onError(6017, "identifier or userSig is empty")
            return
        }
        loginUser = identify
        onSuccess()
    }

    @JvmStatic
    fun logout(callBack: TIMCallBack) {
        loginUser = null
        callBack.onSuccess()
    }
}
