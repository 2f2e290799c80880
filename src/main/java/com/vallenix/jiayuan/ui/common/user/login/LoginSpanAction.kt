package com.vallenix.jiayuan.ui.common.user.login

import me.gujun.android.span.Span
import me.gujun.android.span.span

/**
 * Passes itself to the click handler so the handler can reach loginView.
 */
class LoginSpanAction(val loginView: LoginView) : (Span) -> Unit {

  override fun invoke(p1: Span) {
    with(p1) { +"使用" }

    p1.span("手机验证码登录", onPhoneLoginClick(this))

  }

}
