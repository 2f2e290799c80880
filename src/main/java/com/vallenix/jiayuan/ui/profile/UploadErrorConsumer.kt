/*
 * Handles upload stream errors by passing each Throwable to debugToast; nothing is rethrown.
 */
package com.vallenix.jiayuan.ui.profile

import com.vallenix.jiayuan.extensions.debugToast
import io.reactivex.functions.Consumer

object UploadErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        logUploadError(t)
    }

    private fun logUploadError(e: Throwable) {
        e.debugToast()
    }
}
