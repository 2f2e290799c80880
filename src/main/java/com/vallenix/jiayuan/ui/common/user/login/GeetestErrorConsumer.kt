/*
 * Error handler for the verification request sent by gt3GetDialogResult: it passes the throwable
 * to debugException and closes GeeTest.
 */
package com.vallenix.jiayuan.ui.common.user.login

import com.vallenix.jiayuan.extensions.debugException
import io.reactivex.functions.Consumer

class GeetestErrorConsumer(private val listener: GeetestListener) : Consumer<Throwable> {

  override fun accept(t: Throwable) {
    onGeetestError(t)
  }

  fun onGeetestError(throwable: Throwable) {
    listener.debugException(throwable)
    listener.loginView.gt3GeetestUtils.gt3CloseButton()
  }

}
