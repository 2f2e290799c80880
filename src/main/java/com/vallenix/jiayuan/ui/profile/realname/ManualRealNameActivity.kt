/*
 * Each card button opens the EasyPhotos album with its own request code, and onActivityResult
 * keeps the chosen path for that side and shows the photo. submit checks the inputs and fetches an
 * object-storage token. It then uploads both photos and sends the name, the number and both URLs
 * with manualRealName, keeping the submit button disabled while this runs. Success finishes the
 * screen; a server refusal toasts its message, and a thrown error toasts a generic upload failure.
 */
package com.vallenix.jiayuan.ui.profile.realname

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.bumptech.glide.Glide
import com.huantansheng.easyphotos.EasyPhotos
import com.vallenix.jiayuan.App
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseInjectionActivity
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.extensions.debugException
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import com.vallenix.jiayuan.extensions.persistence.AppPreferences
import com.vallenix.jiayuan.extensions.toast
import com.vallenix.jiayuan.extensions.visible
import com.vallenix.jiayuan.utils.GlideEngine
import com.vallenix.jiayuan.utils.IdCardUtils
import com.vallenix.jiayuan.utils.ImgOssUtils
import com.vallenix.jiayuan.utils.OssUtils
import com.vallenix.jiayuan.utils.topAlert
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlinx.android.synthetic.main.activity_manual_real_name.*
import javax.inject.Inject

/**
 * Manual real-name verification: the name, the ID number and both sides of the ID card, picked
 * from the album and uploaded to object storage, go to the server for a review by hand.
 */
class ManualRealNameActivity : BaseInjectionActivity() {

    /** Request codes of the album, one per side of the card. */
    private val REQ_CARD_FACE = 1
    private val REQ_CARD_BACK = 2

    @Inject
    lateinit var apiService: ApiService

    private var cardFacePath: String? = null
    private var cardBackPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manual_real_name)
        btnCardFace.setOnClickListener(ViewClickListener { pickPhoto(REQ_CARD_FACE) })
        btnCardBack.setOnClickListener(ViewClickListener { pickPhoto(REQ_CARD_BACK) })
        btnSubmit.setOnClickListener(ViewClickListener { submit(it) })
    }

    private fun pickPhoto(requestCode: Int) {
        // FileProvider finds the provider by this authority, so the string has to match the
        // provider the app declares.
        EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                .setFileProviderAuthority("${App.getApp().packageName}.fileProvider")
                .start(requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the first returned path is used, even if several photos were picked.
        val path = data?.getStringArrayListExtra(EasyPhotos.RESULT_PATHS)?.firstOrNull()
        // A cancelled pick, or one that returns no path, leaves the earlier photo for that side in
        // place.
        if (resultCode != Activity.RESULT_OK || path == null) return
        // Other request codes are ignored. The also call stores the path and shows it in one step.
        when (requestCode) {
            REQ_CARD_FACE -> cardFacePath = path.also { show(ivCardFace, it) }
            REQ_CARD_BACK -> cardBackPath = path.also { show(ivCardBack, it) }
        }
    }

    private fun show(imageView: ImageView, path: String) {
        imageView.visible()
        Glide.with(this).load(path).into(imageView)
    }

    private fun submit(v: View) {
        val name = etName.text.toString().trim()
        val cardNo = etIdCard.text.toString().trim()
        val face = cardFacePath
        val back = cardBackPath
        // The checks run in order, and only the first failure is shown: an empty name, then an
        // invalid ID number, then a missing side.
        when {
            name.isEmpty() -> topAlert(this, msg = getString(R.string.realname_name_hint))
            !IdCardUtils.isValid(cardNo) -> topAlert(this, msg = getString(R.string.realname_card_invalid))
            face == null || back == null -> topAlert(this, msg = getString(R.string.realname_photos_missing))
            else -> {
                // Disabled so a second tap can't start a second upload; both result handlers
                // enable it again.
                v.isEnabled = false
                // The token's data builds the ImgOssUtils. zip waits for both uploads and pairs
                // their URLs as face then back. An error in either upload ends the chain in the
                // error handler.
                apiService.getOssToken(AppPreferences.spPhone)
                        .map { ImgOssUtils(this, it.data) }
                        .flatMap { Observable.zip(upload(it, face), upload(it, back), BiFunction<String, String, Pair<String, String>> { f, b -> f to b }) }
                        .flatMap { apiService.manualRealName(name, cardNo, it.first, it.second) }
                        .subscribeOn(ioThread()).observeOn(mainThread())
                        .subscribe({
                            v.isEnabled = true
                            if (it.isSuccess) {
                                toast(getString(R.string.realname_submitted))
                                finish()
                            } else toast(it.status.msg)
                        }) {
                            // Any thrown error lands here, whether from the token call, either
                            // upload or the final call.
                            v.isEnabled = true
                            debugException(it)
                            toast(getString(R.string.realname_upload_failed))
                        }
            }
        }
    }

    /** Uploads a photo and gives its URL. */
    private fun upload(oss: OssUtils, path: String): Observable<String> = Observable.create { emitter ->
        var url = ""
        // The second argument stores the object's URL, which onSuccess then emits once before
        // completing.
        oss.upload(path, { url = it }, OSSProgressCallback<PutObjectRequest> { _, _, _ -> },
                object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                    override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                        emitter.onNext(url)
                        emitter.onComplete()
                    }

                    override fun onFailure(request: PutObjectRequest, clientException: ClientException?,
                                           serviceException: ServiceException?) {
                        // tryOnError drops the error when the subscriber is already gone instead
                        // of passing it to RxJava's global handler. If neither exception is given,
                        // a plain Exception is used.
                        emitter.tryOnError(clientException ?: serviceException ?: Exception())
                    }
                })
    }
}
