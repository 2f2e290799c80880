/*
 * A stateless, shared upload progress callback that writes sent and total bytes to the debug
 * logger and changes no UI.
 */
package com.vallenix.jiayuan.ui.common.user.fillprofile

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import debug.log.ExceptionLogger

/**
 * Logs how much of an upload has been sent.
 */
object UploadProgressCallback : OSSProgressCallback<PutObjectRequest> {
    override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
        // For example, 51200 of 204800 bytes logs "upload: 51200/204800".
        ExceptionLogger.log("upload: $currentSize/$totalSize")
    }
}
