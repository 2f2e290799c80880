/*
 * Builds the login prompt span: the text 使用 followed by a 手机验证码登录 span set up by
 * onPhoneLoginClick.
 */
package com.vallenix.jiayuan.ui.common.user.login

import me.gujun.android.span.Span
import me.gujun.android.span.span

class LoginSpanAction(val loginView: LoginView) : (Span) -> Unit {

  override fun invoke(span: Span) {
    with(span) { +"使用" }

    span.span("手机验证码登录", onPhoneLoginClick(this))

  }

}
