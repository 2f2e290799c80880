package com.vallenix.jiayuan.ui.profile

import android.support.design.widget.Snackbar
import android.support.v7.widget.RecyclerView
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.extensions.toast
import com.vallenix.jiayuan.utils.hideAutoDimissLoadingDialogDelay

/**
 * Reports a failed image upload and offers a retry action.
 */
class UploadFailRunnable(val uploadTask: UploadTask) : Runnable {
    override fun run() {
        hideAutoDimissLoadingDialogDelay()
        uploadTask.toast("图片上传失败，请稍后再试")

        // view!! throws if the fragment has no view, so this must run while the view exists.
        val recyclerView = uploadTask.fragment.view!!.findViewById<RecyclerView>(R.id.rcv)
        // Indefinite length keeps the retry offer on screen until it is used or dismissed.
        Snackbar.make(recyclerView, "图片上传失败，是否重试", Snackbar.LENGTH_INDEFINITE)
                .setAction("重试", RetryUploadLambda(this))
                .show()
    }

}
