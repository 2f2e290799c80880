/*
 * Success handler for the captcha start request: a successful response hands its data, turned into
 * JSON by Gson, to GeeTest through gtSetApi1Json, and any other status closes GeeTest.
 */
package com.vallenix.jiayuan.ui.common.user.login

import com.vallenix.jiayuan.data.remote.domain.CaptCha
import com.vallenix.jiayuan.data.remote.domain.common.FBResponse
import com.google.gson.Gson
import io.reactivex.functions.Consumer
import org.json.JSONObject

class GeetestCaptchaConsumer(private val listener: GeetestListener) : Consumer<FBResponse<CaptCha>> {

  override fun accept(t: FBResponse<CaptCha>?) {
    onCaptchaResponse(t)
  }

  fun onCaptchaResponse(response: FBResponse<CaptCha>?) {
    print(response)
    when {
      // The response must not be null, since the !! throws NullPointerException before any status
      // is checked.
      response!!.isSuccess -> {
        // an empty JSON object when the captcha data is missing
        listener.loginView.gt3GeetestUtils.gtSetApi1Json(JSONObject(response.data?.let { Gson().toJson(it) } ?: "{}"))
      }
      else -> {
        listener.loginView.gt3GeetestUtils.gt3CloseButton()
      }
    }
  }

}
