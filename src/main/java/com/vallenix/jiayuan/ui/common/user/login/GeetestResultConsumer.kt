/*
 * Success handler for the verification request: accept forwards to onGeetestResult, where success
 * finishes the check with gt3TestFinish and any other status closes GeeTest.
 */
package com.vallenix.jiayuan.ui.common.user.login

import com.vallenix.jiayuan.data.remote.domain.common.FBResponse
import io.reactivex.functions.Consumer

class GeetestResultConsumer(private val listener: GeetestListener) : Consumer<FBResponse<Any>> {

  override fun accept(t: FBResponse<Any>) {
    onGeetestResult(t)
  }

  fun onGeetestResult(response: FBResponse<Any>) {
    print(response)
    when {
      response.isSuccess -> {
        listener.loginView.gt3GeetestUtils.gt3TestFinish()
      }
      else -> {
        listener.loginView.gt3GeetestUtils.gt3CloseButton()
      }
    }
  }

}
