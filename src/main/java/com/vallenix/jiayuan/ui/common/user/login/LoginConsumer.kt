package com.vallenix.jiayuan.ui.common.user.login

import android.app.Activity
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.data.remote.domain.common.FBResponse
import com.vallenix.jiayuan.extensions.toast
import com.vallenix.jiayuan.extensions.persistence.AppPreferences
import com.vallenix.jiayuan.ui.MainActivity
import com.vallenix.jiayuan.utils.checkProfileStatus
import com.vallenix.jiayuan.view.FBInputView
import io.reactivex.functions.Consumer
import org.jetbrains.anko.startActivity

class LoginConsumer(private val loginView: LoginView) : Consumer<FBResponse<Any>> {

  override fun accept(t: FBResponse<Any>?) {
    onLoginResponse(t)
  }

  /**
   * A null response is ignored.
   */
  fun onLoginResponse(response: FBResponse<Any>?) {
    if (response != null) {
      when {
        response.isSuccess -> {
          // uId and token are written only when present. Otherwise the stored values stay as they
          // were.
          // The token goes first: a new uId starts the IM sign-in, whose request needs the token.
          response.ext?.token?.let {
            AppPreferences.spToken = it
          }
          response.ext?.uId?.let {
            AppPreferences.spUID = it
          }
          // The phone is saved from the input view, not from the response.
          AppPreferences.spPhone = loginView.findViewById<FBInputView>(R.id.etPhoneInput).getText()
          // context must be an Activity. The toast, navigation and finish run only inside the
          // checkProfileStatus callback.
          checkProfileStatus(loginView.apiService, loginView.context as Activity, true, {
            loginView.toast("登录成功")
            loginView.context.startActivity<MainActivity>()
            (loginView.context as Activity).finish()
          })
        }
        else -> {
          loginView.toast(response.status.msg)
        }
      }
    }
  }

}
