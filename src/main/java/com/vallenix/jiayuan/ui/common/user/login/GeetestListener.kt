/*
 * Runs the GeeTest check for the login view in two requests. A click fetches captcha data for the
 * stored phone, handled by GeetestCaptchaConsumer or CaptchaErrorConsumer. The dialog result is
 * then sent back for verification, handled by GeetestResultConsumer or GeetestErrorConsumer. Both
 * requests run on ioThread and deliver on mainThread, and every consumer reaches GeeTest through
 * loginView.
 */
package com.vallenix.jiayuan.ui.common.user.login

import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.extensions.persistence.AppPreferences
import com.vallenix.jiayuan.utils.showAutoDimissLoadingDialog
import com.geetest.sdk.GT3GeetestListener
import org.json.JSONObject

class GeetestListener(val loginView: LoginView) : GT3GeetestListener() {

  override fun gt3SetIsCustom(): Boolean {
    return true
  }

  override fun gtOnClick(onclick: Boolean) {
    // A false argument starts no request and shows no loading dialog.
    if (onclick) {
      showAutoDimissLoadingDialog(loginView.context)
      loginView.apiService.startCaptcha(AppPreferences.spPhone)
          .subscribeOn(ioThread())
          .observeOn(mainThread())
          .subscribe(GeetestCaptchaConsumer(this), CaptchaErrorConsumer(this))
    }
  }

  override fun gt3GetDialogResult(status: Boolean, result: String?) {
    // A failed check brings no result to verify: it closes GeeTest. A passed one's result is JSON
    // holding all three geetest_ fields.
    if (!status) {
      loginView.gt3GeetestUtils.gt3CloseButton()
      return
    }
    // getString throws JSONException if any of the three fields is absent, before the loading
    // dialog or the request starts.
    val resultJson = JSONObject(result)
    val params: MutableMap<String, String> = HashMap<String, String>()
    params.put("phone", AppPreferences.spPhone)
    params.put("geetest_challenge", resultJson.getString("geetest_challenge"))
    params.put("geetest_validate", resultJson.getString("geetest_validate"))
    params.put("geetest_seccode", resultJson.getString("geetest_seccode"))
    showAutoDimissLoadingDialog(loginView.context)
    loginView.apiService.verifyCaptcha(params)
        .subscribeOn(ioThread())
        .observeOn(mainThread())
        .subscribe(GeetestResultConsumer(this), GeetestErrorConsumer(this))
  }

}
