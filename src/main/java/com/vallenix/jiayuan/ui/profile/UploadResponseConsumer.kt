/*
 * Handles an upload response: success shows a debug toast of the response, and failure shows the
 * server's status message.
 */
package com.vallenix.jiayuan.ui.profile

import com.vallenix.jiayuan.data.remote.domain.common.FBResponse
import com.vallenix.jiayuan.extensions.debugToast
import com.vallenix.jiayuan.extensions.showToast
import io.reactivex.functions.Consumer

/**
 * Shows the upload result and reloads the profile data.
 */
class UploadResponseConsumer(private val uploadTask: UploadTask)
    : Consumer<FBResponse<Any?>> {
    override fun accept(t: FBResponse<Any?>) {
        handleUploadResult(t)
    }
    private fun handleUploadResult(resp: FBResponse<Any?>) {
        if (resp.isSuccess) {
            resp.debugToast()
        } else {
            resp.status.msg.showToast()
        }
        // Reload runs on both branches, so the profile refreshes even after a failed upload.
        uploadTask.fragment.loadData()
    }
}
