/*
 * Runs the password-reset screen: the user enters a phone number, an SMS verification code and a
 * new password, and the reset button is enabled only while every visible input holds text.
 * Requesting a code can answer that a Geetest captcha is needed. The captcha then runs in custom
 * mode, where this class fetches the api1 data and verifies the result through ApiService itself.
 * A successful reset stores the returned token and user id in AppPreferences, runs the profile
 * check and opens MainActivity.
 */
package com.vallenix.jiayuan.ui.common.user

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.blankj.utilcode.util.RegexUtils
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseNetworkActivity
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.data.remote.FBConstants
import com.vallenix.jiayuan.extensions.debugException
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.extensions.persistence.AppPreferences
import com.vallenix.jiayuan.extensions.toast
import com.vallenix.jiayuan.ui.MainActivity
import com.vallenix.jiayuan.utils.CountDownButtonHelper
import com.vallenix.jiayuan.utils.ViewResetErrorConsumer
import com.vallenix.jiayuan.utils.checkProfileStatus
import com.vallenix.jiayuan.view.FBInputView
import com.vallenix.jiayuan.view.OnRightActionClickListener
import com.geetest.sdk.GT3GeetestListener
import com.geetest.sdk.GT3GeetestUtils
import com.google.gson.Gson
import com.i.a.b_2

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_forget_password.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import org.json.JSONObject

import javax.inject.Inject

class ForgetPasswordActivity : BaseNetworkActivity() {

    @Inject lateinit var apiService: ApiService

    /**
     * Assigned in initGeeTest, which runs from onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gt3GeetestUtils: GT3GeetestUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_password)
        initView()
    }

    private fun initView() {
        // The clicked view is passed on because getVerifyCode later casts it to TextView for the
        // resend countdown.
        etVerifyCodeInput.setOnRightActionListener(object : OnRightActionClickListener {
            override fun onRightActionClick(v: View) {
                getVerifyCode(v)
            }
        })
        initListeners()
        initGeeTest()
    }

    private fun initListeners() {
        btnResetPwd.setOnClickListener { resetPwd() }
        tvBack.setOnClickListener { finish() }

        // The reset button is the one whose enabled state follows these three inputs.
        initTextWatchers(btnResetPwd, etPhoneInput, etPwdInput, etVerifyCodeInput)
    }

    private fun initTextWatchers(btn: Button, vararg edits: FBInputView) {
        // One watcher is shared by all inputs, so a change in any of them re-checks every input,
        // not just the edited one.
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                check(btn, edits)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        }
        edits.forEach {
            // The listener goes on the inner EditText with id editText inside each FBInputView,
            // not on the FBInputView itself.
            it.findViewById<EditText>(R.id.editText).addTextChangedListener(textWatcher)
        }
    }

    /**
     * Inputs that are INVISIBLE or GONE are skipped. For example, phone and code filled but
     * password empty leaves the button disabled, and filling the password enables it.
     */
    private fun check(button: Button, edits: Array<out FBInputView>) {
        edits.forEach {
            if (it.visibility == View.VISIBLE) {
                if (TextUtils.isEmpty(it.getText())) {
                    button.isEnabled = false
                    return
                }
            }
        }
        button.isEnabled = true
    }

    private fun initGeeTest() {
        gt3GeetestUtils = GT3GeetestUtils.getInstance(this)
        gt3GeetestUtils.getISonto()
        gt3GeetestUtils.setDialogTouch(true)

        gt3GeetestUtils.getGeetest(FBConstants.captchaURL, FBConstants.validateURL, null, object : GT3GeetestListener() {
            // Returning true puts the SDK in custom mode, so api1 data comes from gtSetApi1Json
            // and completion from gt3TestFinish rather than from the SDK's own requests.
            override fun gt3SetIsCustom(): Boolean {
                //自定义api2逻辑
                return true
            }

            override fun gtOnClick(onclick: Boolean) {
                // Only a click that reports true starts the api1 request.
                if (onclick) {
                    showAutoDimissLoadingDialog()
                    // The captcha phone comes from AppPreferences.spPhone, not from the phone
                    // field on this screen.
                    apiService.startCaptcha(AppPreferences.spPhone).subscribeOn(ioThread())
                            .observeOn(mainThread())
                            .subscribe({ resp ->
                                print(resp)
                                if (resp.isSuccess) {
                                    // The response data is re-serialized with Gson into a
                                    // JSONObject, and a null data becomes an empty object "{}".
                                    gt3GeetestUtils.gtSetApi1Json(JSONObject(resp.data?.let { Gson().toJson(it) } ?: "{}"))//设置api1返回的json
                                } else {
                                    // 初始化失败，关闭验证码
                                    gt3GeetestUtils.gt3CloseButton()
                                }
                            }) {
                                debugException(it)
                                // A network error also closes the captcha, the same as an
                                // unsuccessful response.
                                gt3GeetestUtils.gt3CloseButton()
                            }
                }
            }

            override fun gt3GetDialogResult(status: Boolean, result: String?) {
                // A failed check brings no result to verify: it closes the captcha. A passed one's
                // result holds all three geetest keys.
                if (!status) {
                    gt3GeetestUtils.gt3CloseButton()
                    return
                }
                // getString throws JSONException if a key is absent, and that would escape this
                // callback.
                val jsonObject = JSONObject(result)
                val params = HashMap<String, String>()
                // Sends the same stored phone that startCaptcha used, so both captcha steps refer
                // to one number.
                params["phone"] = AppPreferences.spPhone
                params["geetest_challenge"] = jsonObject.getString("geetest_challenge")
                params["geetest_validate"] = jsonObject.getString("geetest_validate")
                params["geetest_seccode"] = jsonObject.getString("geetest_seccode")

                showAutoDimissLoadingDialog()
                apiService.verifyCaptcha(params).subscribeOn(ioThread())
                        .observeOn(mainThread())
                        .subscribe({ resp ->
                            print(resp)
                            if (resp.isSuccess) {
                                // Tells the SDK the check passed, which ends the captcha flow.
                                gt3GeetestUtils.gt3TestFinish()
                            } else {
                                // 验证失败，关闭验证码
                                gt3GeetestUtils.gt3CloseButton()
                            }
                        }) {
                            debugException(it)
                            // 出现了异常，关闭验证码
                            gt3GeetestUtils.gt3CloseButton()
                        }
            }
        })
    }

    private fun getVerifyCode(v: View) {
        // The phone is sent as typed, without the format check that resetPwd applies.
        val phone = etPhoneInput.getText()
        // Focus moves to the code field before the request returns, whatever the outcome.
        etVerifyCodeInput.getInputView().requestFocus()
        apiService.getVerifyCode(phone).subscribeOn(ioThread())
                .observeOn(mainThread())
                .subscribe(Consumer {
                    it?.let {
                        if (it.isSuccess) {
                            v.toast("验证码已发送")
                            // The clicked view becomes the resend countdown through
                            // CountDownButtonHelper.
                            CountDownButtonHelper(v as TextView, "", 60, 1).start()
                        } else if (it.isGeeTestNeeded) {
                            // This is the only path that starts the captcha, and the code is not
                            // re-requested afterwards here.
                            launchGeeTest()
                        } else {
                            v.toast(it.status.msg)
                        }
                    }
                }, ViewResetErrorConsumer(v))
    }

    private fun launchGeeTest() {
        // Makes ll_btn_type visible and then clicks it programmatically.
        ll_btn_type.visibility = View.VISIBLE
        ll_btn_type.performClick()
    }

    /**
     * Checks run in order: an exact mobile number, then a code of exactly 6 characters, then a
     * password of at least 6. The first failure shows its message and stops, so only one message
     * appears. For example, a valid phone with code "12345" shows only the code message and sends
     * no request. A password "abcdef" passes, since 6 ≥ 6.
     */
    private fun resetPwd() {
        var phoneValid = false
        if (RegexUtils.isMobileExact(etPhoneInput.getText())) {
            phoneValid = true
        } else {
            b_2.a(this).a("").b("手机号码无效").f(Color.parseColor("#CCEC3A6A")).c()
        }
        var verifyCodeValid = false
        if (phoneValid) {
            if (etVerifyCodeInput.getText().length == 6) {
                verifyCodeValid = true
            } else {
                b_2.a(this).a("").b("验证码必须为6位").f(Color.parseColor("#CCEC3A6A")).c()
            }
        } else {
            return
        }
        var pwdValid = false
        if (verifyCodeValid) {
            if (etPwdInput.getText().length >= 6) {
                pwdValid = true
            } else {
                b_2.a(this).a("").b("密码不能少于6位").f(Color.parseColor("#CCEC3A6A")).c()
            }
        } else {
            return
        }
        if (pwdValid) {
            showAutoDimissLoadingDialog()
            // The values are read again from the fields at send time.
            apiService.resetPwd(etPhoneInput.getText(), etVerifyCodeInput.getText(), etPwdInput.getText())
                    .subscribeOn(ioThread())
                    .observeOn(mainThread())
                    .subscribe(Consumer {
                        it?.let {
                            if (it.isSuccess) {
                                // Token and user id are each saved only when present in ext, and
                                // this happens before checkProfileStatus runs.
                                it.ext?.token?.let {
                                    AppPreferences.spToken = it
                                }

                                it.ext?.uId?.let {
                                    AppPreferences.spUID = it
                                }

                                // The success toast and the MainActivity launch happen only
                                // through this callback. This activity is not finished here.
                                checkProfileStatus(apiService, this, true, {
                                    toast("重置密码成功")
                                    startActivity<MainActivity>()
                                })
                            } else {
                                // A failed reset shows the server's status message.
                                toast(it.status.msg)
                            }
                        }
                    }) { debugException(it) }
        }
    }
}
