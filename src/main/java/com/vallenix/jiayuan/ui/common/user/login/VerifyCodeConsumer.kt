/*
 * Handles the reply to a verification code request: success shows a toast and starts a
 * CountDownButtonHelper on the view, a GeeTest demand opens the check through
 * loginView.showGeeTest, and anything else toasts the server message.
 */
package com.vallenix.jiayuan.ui.common.user.login

import android.view.View
import android.widget.TextView
import com.vallenix.jiayuan.data.remote.domain.common.FBResponse
import com.vallenix.jiayuan.extensions.toast
import com.vallenix.jiayuan.utils.CountDownButtonHelper
import io.reactivex.functions.Consumer

class VerifyCodeConsumer(private val view:View,private val loginView: LoginView) : Consumer<FBResponse<Any>> {

  override fun accept(response: FBResponse<Any>?) {
    onSendCodeResponse(response)
  }

  fun onSendCodeResponse(response: FBResponse<Any>?) {
    // A null response does nothing.
    response?.let {
      when {
        response.isSuccess -> {
          view.toast("验证码已发送")
          // The view must be a TextView, or the cast throws ClassCastException after the toast is
          // shown.
          CountDownButtonHelper(view as TextView, "", 60, 1).start()
        }
        response.isGeeTestNeeded -> {
          loginView.showGeeTest()
        }
        else -> {
          view.toast(response.status.msg)
        }
      }
    }
  }

}
