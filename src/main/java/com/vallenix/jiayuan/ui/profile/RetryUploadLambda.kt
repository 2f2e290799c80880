package com.vallenix.jiayuan.ui.profile

import android.view.View

/**
 * Retries uploading the same image after a failed upload.
 */
internal class RetryUploadLambda(private val failRunnable: UploadFailRunnable) : (View) -> Unit {
    /**
     * Takes the path from the failed task, so each retry sends the same image.
     */
    override fun invoke(view: View) {
        failRunnable.uploadTask.fragment.uploadImage(failRunnable.uploadTask.imagePath)
    }
}
