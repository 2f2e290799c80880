/*
 * A custom LinearLayout that injects ApiService, inflates the register layout and wires its
 * controls in init. Requesting a code goes through onGetVerifyCode, whose callback reveals and
 * clicks the captcha button. Registering validates phone, code and password, then calls register.
 * On success it stores the returned token, uid and phone and hands over to checkProfileStatus,
 * whose callback opens MainActivity and closes the activity. Failures show the server message or
 * go to ErrorToastConsumer.
 */
package com.vallenix.jiayuan.ui.common.user.register

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.vallenix.jiayuan.App
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.extensions.persistence.AppPreferences
import com.vallenix.jiayuan.extensions.toast
import com.vallenix.jiayuan.extensions.visible
import com.vallenix.jiayuan.ui.MainActivity
import com.vallenix.jiayuan.ui.common.user.UserActivity
import com.vallenix.jiayuan.utils.ErrorToastConsumer
import com.vallenix.jiayuan.utils.checkProfileStatus
import com.vallenix.jiayuan.utils.isPhoneNumber
import com.vallenix.jiayuan.utils.onGetVerifyCode
import com.vallenix.jiayuan.utils.showAutoDimissLoadingDialog
import com.vallenix.jiayuan.utils.validatePwd
import com.vallenix.jiayuan.utils.validateVerifyCode
import com.vallenix.jiayuan.view.OnRightActionClickListener
import kotlinx.android.synthetic.main.view_register.view.*
import org.jetbrains.anko.startActivity
import javax.inject.Inject

/**
 * The register form of UserActivity: phone, SMS code and password; a new account is signed in and
 * goes through the profile gate. Its captcha runs through the login view's captcha listener.
 */
class RegisterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    @Inject
    lateinit var apiService: ApiService

    init {
        App.ApplicationHolder.appComponent().inject(this)
        orientation = VERTICAL
        View.inflate(context, R.layout.view_register, this)

        etVerifyCodeInput.setOnRightActionListener(object : OnRightActionClickListener {
            override fun onRightActionClick(v: View) {
                // The lambda runs only if onGetVerifyCode calls it; it shows the hidden captcha
                // button and clicks it, as LoginView.showGeeTest does.
                onGetVerifyCode(etPhoneInput.getText(), v, etVerifyCodeInput.getInputView(), apiService) {
                    ll_btn_type.visible()
                    ll_btn_type.performClick()
                }
            }
        })
        btnRegister.setOnClickListener { register() }
        tvToLogin.setOnClickListener { (context as UserActivity).showLogin(true) }
    }

    private fun register() {
        val activity = context as Activity
        val phone = etPhoneInput.getText()
        // Stops at the first failing check, so later validators are not called.
        if (!isPhoneNumber(activity, phone) || !validateVerifyCode(activity, etVerifyCodeInput.getText())
                || !validatePwd(activity, etPwdInput.getText())) return
        showAutoDimissLoadingDialog(context)
        apiService.register(phone, etVerifyCodeInput.getText(), etPwdInput.getText())
                .subscribeOn(ioThread())
                .observeOn(mainThread())
                .subscribe({
                    if (it.isSuccess) {
                        // Token and uid are saved only when the response carries them; the phone
                        // is always saved, and all of this happens before the profile check.
                        it.ext?.token?.let { AppPreferences.spToken = it }
                        it.ext?.uId?.let { AppPreferences.spUID = it }
                        AppPreferences.spPhone = phone
                        // The success toast, the MainActivity start and finish happen only if
                        // checkProfileStatus invokes this lambda.
                        checkProfileStatus(apiService, activity, true, {
                            toast("注册成功")
                            context.startActivity<MainActivity>()
                            activity.finish()
                        })
                    } else {
                        toast(it.status.msg)
                    }
                }, ErrorToastConsumer)
    }
}
