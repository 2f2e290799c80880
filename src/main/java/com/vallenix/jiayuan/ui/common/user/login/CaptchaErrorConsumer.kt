/*
 * Error handler for the captcha start request sent by GeetestListener.gtOnClick; accept forwards
 * to onCaptchaError, which passes the throwable to debugException and then closes GeeTest.
 */
package com.vallenix.jiayuan.ui.common.user.login

import com.vallenix.jiayuan.extensions.debugException
import io.reactivex.functions.Consumer

class CaptchaErrorConsumer(private val listener: GeetestListener) : Consumer<Throwable> {

  override fun accept(t: Throwable) {
    onCaptchaError(t)
  }

  /**
   * Like GeetestErrorConsumer, a failed start request closes GeeTest.
   */
  fun onCaptchaError(throwable: Throwable) {
    listener.debugException(throwable)
    listener.loginView.gt3GeetestUtils.gt3CloseButton()
  }

}
