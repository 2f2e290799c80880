/*
 * Runs a click captcha through the Geetest SDK and checks its result against the app's backend.
 * `onCreate` gets the SDK instance and starts it with a listener. When the user clicks,
 * `startCaptcha` fetches first-step data for the stored phone number and gives it to the SDK. When
 * the dialog ends, `gt3GetDialogResult` sends the three geetest values and the phone number to
 * `verifyCaptcha`, then finishes or closes the dialog according to the reply. Network work runs on
 * the io thread and callbacks run on the main thread. `onDestroy` disposes the pending first-step
 * request and cancels the SDK.
 */
package com.vallenix.jiayuan.ui

import android.content.res.Configuration
import android.os.Bundle
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseInjectionActivity
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.data.remote.domain.CaptCha
import com.vallenix.jiayuan.data.remote.domain.common.FBResponse
import com.vallenix.jiayuan.extensions.debugException
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.extensions.persistence.AppPreferences
import com.geetest.sdk.GT3GeetestListener
import com.geetest.sdk.GT3GeetestUtils
import com.google.gson.Gson
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.json.JSONObject
import java.util.HashMap
import javax.inject.Inject

class GeeTestActivity : BaseInjectionActivity() {

    @Inject
    lateinit var apiService: ApiService

    /**
     * Assigned in `onCreate`. `onConfigurationChanged` and `onDestroy` rely on it, and reading it
     * before then throws.
     */
    lateinit var gt3GeetestUtils: GT3GeetestUtils

    private val captchaURL = "http://www.geetest.com/demo/gt/register-click"
    private val validateURL = "http://www.geetest.com/demo/gt/validate-click"

    // The captcha request in flight; disposed in onDestroy with the SDK.
    private var captcha: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gee_test)

        gt3GeetestUtils = GT3GeetestUtils.getInstance(this)

        gt3GeetestUtils.getISonto()

        gt3GeetestUtils.getGeetest(captchaURL, validateURL, null, object : GT3GeetestListener() {

            override fun gt3SetIsCustom(): Boolean {
                //设置是否自定义二次验证ui
                return true
            }

            override fun gtOnClick(onclick: Boolean) {
                if (onclick)
                    // Each click replaces the stored request, so only the latest first-step call
                    // is held for `onDestroy` to dispose.
                    captcha = apiService
                            .startCaptcha(AppPreferences.spPhone)
                            .subscribeOn(ioThread())
                            .observeOn(mainThread())
                            .subscribe(Consumer<FBResponse<CaptCha>> {
                                println(it)
                                // The SDK takes a JSONObject, so the response data is turned back
                                // into JSON text with Gson and parsed again.
                                gt3GeetestUtils.gtSetApi1Json(JSONObject(Gson().toJson(it.data)))
                            }) {
                                // If the first step fails, the dialog is closed so the user is not
                                // left waiting on it.
                                debugException(it)
                                gt3GeetestUtils.gt3CloseButton()
                            }

            }

            override fun gt3GetDialogResult(status: Boolean, result: String?) {
                // status is false for a failed check, which brings no result to verify: the
                // dialog is closed.
                if (!status) {
                    gt3GeetestUtils.gt3CloseButton()
                    return
                }
                // `result` is parsed as JSON, and `getString` throws JSONException if any of the
                // three keys is absent.
                val json = JSONObject(result)
                val params = HashMap<String, String>()
                params["geetest_challenge"] = json.getString("geetest_challenge")
                params["geetest_validate"] = json.getString("geetest_validate")
                params["geetest_seccode"] = json.getString("geetest_seccode")
                // The stored phone number goes with the three values, so the backend checks the
                // captcha for the same number as in the first step.
                params["phone"] = AppPreferences.spPhone

                apiService.verifyCaptcha(params)
                        .subscribeOn(ioThread())
                        .observeOn(mainThread())
                        .subscribe(Consumer<FBResponse<Any>> {
                            print(it)
                            // Only a successful reply marks the check finished; any other reply
                            // closes the dialog.
                            if (it.isSuccess) {
                                gt3GeetestUtils.gt3TestFinish()
                            } else {
                                gt3GeetestUtils.gt3CloseButton()
                            }
                        }, Consumer {
                            // If the verify request errors, the dialog is closed the same way as
                            // for a failed reply.
                            debugException(it)
                            gt3GeetestUtils.gt3CloseButton()
                        })

            }
        })
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Lets the SDK lay out its dialog again after a rotation or other configuration change.
        gt3GeetestUtils.changeDialogLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        captcha?.dispose()
        gt3GeetestUtils.cancelUtils()
    }
}
