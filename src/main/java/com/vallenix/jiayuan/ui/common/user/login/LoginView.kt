/*
 * A custom LinearLayout that injects its own ApiService, inflates the login layout and wires every
 * control in init. Login uses either a password or an SMS code, chosen by whether the code field
 * is visible. switchToPhoneLogin makes that switch by hiding the password field and showing the
 * code field. The captcha helper is created here with a GeetestListener and exposed so
 * UserActivity can cancel it on destroy. Requests run on the io thread and report on the main
 * thread to LoginConsumer, VerifyCodeConsumer and the error consumers.
 */
package com.vallenix.jiayuan.ui.common.user.login

import android.app.Activity
import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.vallenix.jiayuan.App
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.data.remote.FBConstants
import com.vallenix.jiayuan.extensions.fbBlue
import com.vallenix.jiayuan.extensions.gone
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.extensions.visible
import com.vallenix.jiayuan.ui.common.user.ForgetPasswordActivity
import com.vallenix.jiayuan.ui.common.user.UserActivity
import com.vallenix.jiayuan.utils.ErrorToastConsumer
import com.vallenix.jiayuan.utils.ViewResetErrorConsumer
import com.vallenix.jiayuan.utils.isPhoneNumber
import com.vallenix.jiayuan.utils.showAutoDimissLoadingDialog
import com.vallenix.jiayuan.utils.validatePwd
import com.vallenix.jiayuan.utils.validateVerifyCode
import com.vallenix.jiayuan.view.OnRightActionClickListener
import com.geetest.sdk.GT3GeetestUtils
import kotlinx.android.synthetic.main.view_login.view.*
import me.gujun.android.span.Span
import me.gujun.android.span.span
import org.jetbrains.anko.startActivity
import javax.inject.Inject

/**
 * The login form of UserActivity: phone with password, or phone with an SMS code once the user
 * picks SMS-code login. A captcha comes in when the server asks for one before sending a code.
 */
class LoginView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    @Inject
    lateinit var apiService: ApiService

    /**
     * Public so UserActivity.onDestroy can cancel it; assigned in init.
     */
    lateinit var gt3GeetestUtils: GT3GeetestUtils

    init {
        // Injection comes first, so apiService is set before any listener below can use it.
        App.ApplicationHolder.appComponent().inject(this)
        orientation = VERTICAL
        View.inflate(context, R.layout.view_login, this)

        gt3GeetestUtils = GT3GeetestUtils.getInstance(context)
        gt3GeetestUtils.getISonto()
        gt3GeetestUtils.setDialogTouch(true)
        // The listener is handed this view.
        gt3GeetestUtils.getGeetest(FBConstants.captchaURL, FBConstants.validateURL, null, GeetestListener(this))

        // The span is built from LoginSpanAction; the movement method is what makes its clickable
        // part respond to taps.
        tvPhoneLogin.text = span(LoginSpanAction(this))
        tvPhoneLogin.movementMethod = LinkMovementMethod.getInstance()
        etVerifyCodeInput.setOnRightActionListener(object : OnRightActionClickListener {
            override fun onRightActionClick(v: View) {
                // Focus moves to the code input as soon as a code is requested.
                etVerifyCodeInput.getInputView().requestFocus()
                // The button view v goes to both consumers; ViewResetErrorConsumer receives it on
                // failure.
                apiService.getVerifyCode(etPhoneInput.getText())
                        .subscribeOn(ioThread())
                        .observeOn(mainThread())
                        .subscribe(VerifyCodeConsumer(v, this@LoginView), ViewResetErrorConsumer(v))
            }
        })
        btnLogin.setOnClickListener { login() }
        tvForgetPwd.setOnClickListener { context.startActivity<ForgetPasswordActivity>() }
        // Assumes the hosting context is UserActivity; the cast throws otherwise.
        tvToRegister.setOnClickListener { (context as UserActivity).showLogin(false) }
    }

    /** Shows the hidden captcha button and clicks it, which starts the captcha. */
    fun showGeeTest() {
        ll_btn_type.visible()
        ll_btn_type.performClick()
    }

    fun switchToPhoneLogin() {
        etPwdInput.gone()
        tvPhoneLogin.gone()
        etVerifyCodeInput.visible()
    }

    private fun login() {
        val activity = context as Activity
        val phone = etPhoneInput.getText()
        // The mode is read from visibility, so it follows switchToPhoneLogin: once the code field
        // shows, the password is neither checked nor sent.
        val byCode = etVerifyCodeInput.visibility == View.VISIBLE
        // Each validator gets the activity and returns false to stop the login.
        if (!isPhoneNumber(activity, phone)) return
        if (byCode && !validateVerifyCode(activity, etVerifyCodeInput.getText())) return
        if (!byCode && !validatePwd(activity, etPwdInput.getText())) return
        showAutoDimissLoadingDialog(context)
        // Exactly one of password and code is sent; the other is null.
        apiService.login(phone, if (byCode) null else etPwdInput.getText(), if (byCode) etVerifyCodeInput.getText() else null)
                .subscribeOn(ioThread())
                .observeOn(mainThread())
                .subscribe(LoginConsumer(this), ErrorToastConsumer)
    }
}

/** The clickable "手机验证码登录" of the login span: switches the view to SMS-code login. */
fun onPhoneLoginClick(action: LoginSpanAction): (Span) -> Unit = {
    it.textColor = action.loginView.fbBlue()
    it.onClick = { action.loginView.switchToPhoneLogin() }
}
