/*
 * Shows the outcome of a delete request as a toast: a fixed message on success, otherwise the
 * message carried in the response status.
 */
package com.vallenix.jiayuan.ui.profile

import com.vallenix.jiayuan.data.remote.domain.common.FBResponse
import com.vallenix.jiayuan.extensions.showToast
import io.reactivex.functions.Consumer

object DeleteResultConsumer : Consumer<FBResponse<Any>> {

    /**
     * Lets the object be passed directly as an RxJava success callback.
     */
    override fun accept(response: FBResponse<Any>) {
        showDeleteResult(response)
    }

    fun showDeleteResult(delete: FBResponse<Any>) {
        if (delete.isSuccess) {
            showToast("删除成功")
        } else {
            showToast(delete.status.msg)
        }
    }
}
