/*
 * Runs a slide-captcha check for the stored phone number. A tap on the captcha button starts the
 * flow: the start request's data is turned into JSON and handed to the captcha SDK. The SDK then
 * returns its dialog result, and the challenge, validate and seccode fields from that result are
 * sent back to be verified. Every request runs on the io thread and is handled on the main thread.
 * A successful verify finishes the test, while any failure or error closes the captcha button. The
 * SDK instance is created once in onCreate, cancelled in onDestroy and re-laid out on
 * configuration changes.
 */
package com.vallenix.jiayuan.ui.common.test

import android.content.res.Configuration
import android.os.Bundle
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseInjectionActivity
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.extensions.debugException
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.extensions.persistence.AppPreferences
import com.geetest.sdk.GT3GeetestButton
import com.geetest.sdk.GT3GeetestListener
import com.geetest.sdk.GT3GeetestUtils
import com.google.gson.Gson
import org.json.JSONObject
import javax.inject.Inject

class MainUnBindActivity : BaseInjectionActivity() {

    @Inject
    lateinit var apiService: ApiService

    companion object {
        private val captchaURL = "http://captcha.example/gtest/start_captcha"
        private val validateURL = "http://captcha.example/gtest/verify_captcha_code"
    }

    /**
     * Assigned from R.id.ll_btn_type in onCreate; as a lateinit property, reading it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var llBtnType: GT3GeetestButton

    /**
     * Set in initGeeTest during onCreate, so onDestroy and onConfigurationChanged can rely on it
     * being initialized.
     */
    lateinit var gt3GeetestUtils: GT3GeetestUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_geetest)
        llBtnType = findViewById<GT3GeetestButton>(R.id.ll_btn_type)
        // Called after setContentView, so the captcha is set up once each time the activity is
        // created.
        initGeeTest()
    }

    private fun initGeeTest() {
        gt3GeetestUtils = GT3GeetestUtils.getInstance(this)
        gt3GeetestUtils.getISonto()
        // 滑动验证
        val gt3GeetestBindListener = object : GT3GeetestListener() {

            override fun gtOnClick(onclick: Boolean) {
                if (onclick) {
                    // The same stored phone, AppPreferences.spPhone, is sent when starting and
                    // when verifying, so both requests refer to one number.
                    apiService.startCaptcha(AppPreferences.spPhone).subscribeOn(ioThread()).observeOn(mainThread())
                            .subscribe({
                                System.out.print(it)
                                if (it.isSuccess) {
                                    // The response data is serialized by Gson into JSON text and
                                    // then parsed into a JSONObject. Null data falls back to "{}",
                                    // so the SDK gets an empty object rather than a parse failure.
                                    gt3GeetestUtils.gtSetApi1Json(JSONObject(it?.data?.let { Gson().toJson(it) } ?: "{}"))
                                } else {
                                    gt3GeetestUtils.gt3CloseButton()
                                }
                            }, {
                                debugException(it)
                                gt3GeetestUtils.gt3CloseButton()
                            })
                    // This runs right after subscribe returns, which is before the start response
                    // arrives, because that request works asynchronously on the io thread.
                    gt3GeetestUtils.setDialogTouch(true)
                }
            }

            override fun gt3GetDialogResult(status: Boolean, result: String?) {
                // A failed check brings no result to verify: it closes the captcha button. getString
                // throws if any of the three geetest_ keys is absent from a passed check's result.
                if (!status) {
                    gt3GeetestUtils.gt3CloseButton()
                    return
                }
                val resultJson = JSONObject(result)
                val param = hashMapOf<String, String>()
                param["phone"] = AppPreferences.spPhone
                param["geetest_challenge"] = resultJson.getString("geetest_challenge")
                param["geetest_validate"] = resultJson.getString("geetest_validate")
                param["geetest_seccode"] = resultJson.getString("geetest_seccode")
                // Same threading as the start request, so the gt3 calls in both handlers run on
                // the main thread.
                apiService.verifyCaptcha(param).subscribeOn(ioThread()).observeOn(mainThread()).subscribe({
                    System.out.print(it)
                    if (it.isSuccess) {
                        // Only a successful verify response finishes the test. Unsuccessful
                        // responses and errors both close the button.
                        gt3GeetestUtils.gt3TestFinish()
                    } else {
                        gt3GeetestUtils.gt3CloseButton()
                    }
                }, {
                    debugException(it)
                    gt3GeetestUtils.gt3CloseButton()
                })
            }

            override fun gt3SetIsCustom(): Boolean {
                return true
            }
        }
        // Hands both URLs and the listener to the SDK, with null for the third argument; the
        // callbacks above fire only after this registration.
        gt3GeetestUtils.getGeetest(captchaURL, validateURL, null, gt3GeetestBindListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the SDK instance obtained with this activity once the activity is destroyed.
        gt3GeetestUtils.cancelUtils()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Android calls this only for configuration changes the activity declares it handles
        // itself; the captcha dialog layout is then rebuilt for the new configuration.
        gt3GeetestUtils.changeDialogLayout()
    }
}
