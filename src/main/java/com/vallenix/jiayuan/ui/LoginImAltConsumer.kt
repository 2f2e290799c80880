package com.vallenix.jiayuan.ui

import com.vallenix.jiayuan.data.remote.domain.TlsToken
import com.vallenix.jiayuan.data.remote.domain.common.FBResponse
import com.vallenix.jiayuan.extensions.debugToast
import com.vallenix.jiayuan.utils.LoginImErrorCallback
import com.tencent.qcloud.presentation.business.LoginBusiness
import io.reactivex.functions.Consumer

class LoginImAltConsumer(private val userId: String) : Consumer<FBResponse<TlsToken>> {
  override fun accept(resp: FBResponse<TlsToken>) {
    handleLoginResponse(resp)
  }

  private fun handleLoginResponse(resp: FBResponse<TlsToken>) {
    // The response status is not checked here. urlSig from the payload is passed with userId, and
    // IM login failures go to LoginImErrorCallback.
    LoginBusiness.loginIm(userId, resp.data.urlSig, {
      debugToast("登录成功")
    }, LoginImErrorCallback)
  }
}
