/*
 * Shows the result of an API response: a successful response goes whole to debugToast, while a
 * failed one shows its status message through toast.
 */
package com.vallenix.jiayuan.ui

import com.vallenix.jiayuan.data.remote.domain.common.FBResponse
import com.vallenix.jiayuan.extensions.debugToast
import com.vallenix.jiayuan.extensions.toast
import io.reactivex.functions.Consumer

object ResponseToastConsumer : Consumer<FBResponse<Any>> {
  override fun accept(resp: FBResponse<Any>) {
    handleResponse(resp)
  }

  private fun handleResponse(resp: FBResponse<Any>) {
    if (resp.isSuccess) {
      debugToast(resp)
    } else {
      toast(resp.status.msg)
    }
  }
}
