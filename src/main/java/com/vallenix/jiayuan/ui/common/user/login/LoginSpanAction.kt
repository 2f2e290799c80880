package com.vallenix.jiayuan.ui.common.user.login

import me.gujun.android.span.Span
import me.gujun.android.span.d_2

/**
 * Passes itself to the click handler so the handler can reach loginView.
 */
class LoginSpanAction(val loginView: LoginView) : (Span) -> Unit {

  override fun invoke(p1: Span) {
    p1.b("使用")

    d_2.a(p1, "手机验证码登录", onPhoneLoginClick(this))

  }

}
