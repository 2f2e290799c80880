/*
 * Handles an OSS token response by building an ImgOssUtils from the token, giving it to the
 * fragment, and then uploading the picked image. setOssUtils runs before uploadImage, so the
 * uploader is in place before the upload starts.
 */
package com.vallenix.jiayuan.ui.profile

import com.vallenix.jiayuan.data.remote.domain.OssToken
import com.vallenix.jiayuan.data.remote.domain.common.FBResponse
import com.vallenix.jiayuan.utils.ImgOssUtils
import io.reactivex.functions.Consumer

/**
 * Sets up the OSS uploader from the received token and then uploads the picked image.
 */
class OssTokenConsumer(
        private val imagePath: String?,
        private val fragment: ProfileFragment)
    : Consumer<FBResponse<OssToken>> {
    override fun accept(t: FBResponse<OssToken>) {
        handleOssToken(t)
    }

    private fun handleOssToken(ossTokenResp: FBResponse<OssToken>) {
        if (ossTokenResp.isSuccess) {
            // Nothing happens on a failed response or when the fragment has no activity.
            fragment.activity?.let { activity ->
                val ossToken = ossTokenResp.data
                fragment.setOssUtils(ImgOssUtils(activity, ossToken))
                // Throws if imagePath is null.
                fragment.uploadImage(imagePath!!)
            }
        }
    }
}
