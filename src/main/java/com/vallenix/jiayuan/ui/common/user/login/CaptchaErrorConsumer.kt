package com.vallenix.jiayuan.ui.common.user.login

import com.vallenix.jiayuan.extensions.debugException
import io.reactivex.functions.Consumer

class CaptchaErrorConsumer(private val listener: GeetestListener) : Consumer<Throwable> {

  override fun accept(t: Throwable) {
    onCaptchaError(t)
  }

  /**
   * Only logs. Unlike GeetestErrorConsumer, it leaves GeeTest open.
   */
  fun onCaptchaError(throwable: Throwable) {
    listener.debugException(throwable)
  }

}
