package com.vallenix.jiayuan.utils

import android.content.Context
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.vallenix.jiayuan.data.remote.domain.OssToken
import java.io.File
import java.util.UUID

/**
 * Uploads local files to the bucket the token names, each under a new random key: with the file's
 * extension when appendExt, inside the token's module folder when keyWithModuleName.
 */
open class OssUtils(context: Context, private val ossToken: OssToken, private val appendExt: Boolean,
                    private val keyWithModuleName: Boolean) {

    private val oss = OSSClient(context.applicationContext, ossToken.endpoint,
            OSSStsTokenCredentialProvider(ossToken.accessKeyId, ossToken.secretKeyId, ossToken.securityToken))

    /**
     * The callbacks run on the SDK's worker thread; onUrl gets the object's URL just before
     * completedCallback.onSuccess, and not at all when the upload fails.
     */
    fun upload(localPath: String, onUrl: (String) -> Unit,
               progressCallback: OSSProgressCallback<PutObjectRequest>,
               completedCallback: OSSCompletedCallback<PutObjectRequest, PutObjectResult>) {
        val ext = File(localPath).extension
        val key = (if (keyWithModuleName) "${ossToken.moduleName}/" else "") + UUID.randomUUID() +
                (if (appendExt && ext.isNotEmpty()) ".$ext" else "")
        val request = PutObjectRequest(ossToken.bucketName, key, localPath)
        request.progressCallback = progressCallback
        oss.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                onUrl(ossToken.domain + key)
                completedCallback.onSuccess(request, result)
            }

            override fun onFailure(request: PutObjectRequest, clientException: ClientException?,
                                   serviceException: ServiceException?) {
                completedCallback.onFailure(request, clientException, serviceException)
            }
        })
    }
}
