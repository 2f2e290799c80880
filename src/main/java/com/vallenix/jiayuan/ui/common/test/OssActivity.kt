/*
 * Test screen for OSS uploads. It first requests an OSS token from the server using the stored
 * phone number. On success it writes a small text file to the cache and uploads it with OssUtils,
 * then shows the returned URL, or a failure message, in tvUrl. If the token request is refused,
 * the server's status message is shown as a toast.
 */
package com.vallenix.jiayuan.ui.common.test

import android.os.Bundle
import android.widget.TextView
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseInjectionActivity
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.data.remote.domain.OssToken
import com.vallenix.jiayuan.extensions.debugToast
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.extensions.persistence.AppPreferences
import com.vallenix.jiayuan.extensions.toast
import com.vallenix.jiayuan.utils.OssUtils
import java.io.File
import javax.inject.Inject

/**
 * OSS test: asks for an OSS token, uploads a small file with it and shows the object's URL.
 */
class OssActivity : BaseInjectionActivity() {

    @Inject
    lateinit var apiService: ApiService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_oss)
        // The token request is keyed by the phone number stored in preferences.
        apiService.getOssToken(AppPreferences.spPhone)
                .subscribeOn(ioThread())
                .observeOn(mainThread())
                .subscribe({ if (it.isSuccess) upload(it.data) else toast(it.status.msg) }, { debugToast(it) })
    }

    private fun upload(token: OssToken) {
        val tvUrl = findViewById<TextView>(R.id.tvUrl)
        // The same cache file is overwritten on each run with the text "oss test".
        val file = File(cacheDir, "oss_test.txt").apply { writeText("oss test") }
        // The callbacks come on the SDK's thread.
        OssUtils(this, token, appendExt = true, keyWithModuleName = false).upload(file.path,
                { url -> runOnUiThread { tvUrl.text = url } },
                OSSProgressCallback { _, _, _ -> },
                object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                    // Nothing happens here; the URL callback above updates the screen.
                    override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {}

                    override fun onFailure(request: PutObjectRequest, clientException: ClientException?,
                                           serviceException: ServiceException?) {
                        // Either exception can be null; the same failure message is shown in both
                        // cases.
                        runOnUiThread { tvUrl.setText(R.string.oss_upload_failed) }
                    }
                })
    }
}
