/*
 * onSuccess runs after the upload to object storage and registers the URL with uploadAlbum. Its
 * reply goes to UploadResponseConsumer and errors go to UploadErrorConsumer. onFailure posts
 * UploadFailRunnable to the UI thread. Both outcomes build a new UploadTask for the same fragment
 * and local file.
 */
package com.vallenix.jiayuan.ui.profile

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.vallenix.jiayuan.data.remote.domain.common.FBResponse
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import io.reactivex.Observable
import kotlin.jvm.internal.Ref

/**
 * After the photo reached object storage, adds its URL (set by ImageUrlLambda) to the album; a
 * failed upload offers a retry on the UI thread.
 */
class OSSCompletedHandler(private val fragment: ProfileFragment, private val imageUrl: Ref.ObjectRef<String?>,
                          private val localPath: String) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    /**
     * imageUrl must be set before this runs, or the !! throws. The request is sent on the IO
     * thread and its reply is handled on the main thread.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
        (fragment.apiService.uploadAlbum(imageUrl.element!!) as Observable<FBResponse<Any?>>)
                .subscribeOn(ioThread())
                .observeOn(mainThread())
                .subscribe(UploadResponseConsumer(UploadTask(fragment, localPath)), UploadErrorConsumer)
    }

    override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
        // If the fragment is no longer attached, activity is null and nothing is posted.
        fragment.activity?.runOnUiThread(UploadFailRunnable(UploadTask(fragment, localPath)))
    }
}
