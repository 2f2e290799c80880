package com.vallenix.jiayuan.ui.common.user.fillprofile

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.bumptech.glide.Glide
import com.vallenix.jiayuan.extensions.toast
import com.vallenix.jiayuan.utils.hideAutoDimissLoadingDialogImidiately
import kotlinx.android.synthetic.main.activity_fill_profile_step_one.*

/**
 * Runs on the SDK's thread; on the main thread it closes the loading dialog, then shows the
 * uploaded picture (the local file at path) and checks the form, or says the upload failed.
 */
class UploadCompletedCallback(private val activity: FillProfileStepOneActivity,
                              private val path: String) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
        activity.runOnUiThread {
            hideAutoDimissLoadingDialogImidiately()
            Glide.with(activity).load(path).into(activity.headImageView)
            activity.checkParams()
        }
    }

    override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
        activity.runOnUiThread {
            hideAutoDimissLoadingDialogImidiately()
            activity.toast("头像上传失败，请重试")
        }
    }
}
