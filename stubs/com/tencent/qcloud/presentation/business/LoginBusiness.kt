// Stand-in for the Tencent IM demo's LoginBusiness (a source module, not a published library; the
// IM engine is native and can't run here): signs in to the IM stand-in (TIMManager) and tells the
// app (UserLoginEvent).
package com.tencent.qcloud.presentation.business

import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMManager
import com.tencent.qcloud.presentation.event.UserLoginEvent
import org.greenrobot.eventbus.EventBus

object LoginBusiness {

    @JvmStatic
    fun loginIm(identify: String, userSig: String, onSuccess: () -> Unit, onError: (Int, String?) -> Unit) {
        TIMManager.getInstance().login(identify, userSig, object : TIMCallBack {
            override fun onError(code: Int, desc: String?) = onError(code, desc)

            override fun onSuccess() {
                onSuccess()
                EventBus.getDefault().post(UserLoginEvent())
            }
        })
    }

    @JvmStatic
    fun logout(callBack: TIMCallBack) {
        TIMManager.getInstance().logout(callBack)
    }
}
