/*
 * Base activity that adds two loading indicators: the helper-managed auto-dismiss dialog and a
 * MaterialDialog spinner held in loadingDialog. Both are dismissed in onDestroy, and a back press
 * while the spinner shows closes it instead of leaving the activity.
 */
package com.vallenix.jiayuan.base

import android.os.Bundle
import android.support.annotation.CallSuper
import com.afollestad.materialdialogs.MaterialDialog
import com.vallenix.jiayuan.utils.hideAutoDimissLoadingDialogImidiately
import com.vallenix.jiayuan.utils.showAutoDimissLoadingDialog

abstract class BaseNetworkActivity : BaseInjectionActivity() {
    var loadingDialog: MaterialDialog? = null

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun showAutoDimissLoadingDialog(text: String = "加载中...") {
        showAutoDimissLoadingDialog(this, text)

    }

    /**
     * Hides only the auto-dismiss dialog; loadingDialog is left as it is.
     */
    fun removeLoadingDialog() = hideAutoDimissLoadingDialogImidiately()

    fun showLoadingDialog(content: String = "加载中") {
        runOnUiThread {
            // The dialog is built once and reused, so content only sets the text on the first
            // build, and setContent below updates it on later calls. Posting to the UI thread lets
            // background threads call this.
            loadingDialog = loadingDialog ?: MaterialDialog.Builder(this)
                    .content(content)
                    .progress(true, 0).build()
            loadingDialog?.setContent(content)
            loadingDialog?.show()
        }
    }

    fun hideLoadingDialog() {
        runOnUiThread {
            if (loadingDialog != null && loadingDialog!!.isShowing) {
                loadingDialog?.dismiss()
            }
        }
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        hideLoadingDialog()
        hideAutoDimissLoadingDialogImidiately()
    }

    override fun onBackPressed() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            hideLoadingDialog()
            return
        }
        super.onBackPressed()
    }
}
