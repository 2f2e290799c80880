/*
 * Has no screen of its own. It hands a fresh temp .mp4 to the camera app's video capture with a
 * 10-second limit, then returns the result to its own caller. After capture it makes a JPEG
 * thumbnail, reads the duration, and finishes whether or not a video was recorded.
 */
package com.vallenix.jiayuan.im.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import com.vallenix.jiayuan.base.BaseInjectionActivity
import com.vallenix.jiayuan.extensions.isAndroidN
import com.vallenix.jiayuan.im.utils.FileUtil
import java.io.File

/**
 * Records a short video (up to 10 s) with the camera app, then returns "videoPath", its cover
 * "coverPath" (none without a thumbnail) and "duration" in seconds.
 */
class TCVideoRecordActivity : BaseInjectionActivity() {

    /**
     * Created in onCreate before the camera is launched, and read back in onActivityResult.
     */
    private lateinit var video: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        video = FileUtil.getTempFile(FileUtil.FileType.VIDEO)
        val uri = if (isAndroidN()) FileProvider.getUriForFile(this, "com.vallenix.jiayuan.fileProvider", video) else Uri.fromFile(video)
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(intent, RECORD)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result is set only when the camera reported success and the file is non-empty;
        // otherwise the caller gets the default cancelled result.
        if (resultCode == Activity.RESULT_OK && video.length() > 0) {
            // The thumbnail can be null, for example for an unreadable video. Then cover stays
            // null and "coverPath" is put as null. Otherwise the thumbnail is written as JPEG at
            // quality 80 to a new temp image file.
            val cover = ThumbnailUtils.createVideoThumbnail(video.path, MediaStore.Images.Thumbnails.MINI_KIND)?.let {
                FileUtil.getTempFile(FileUtil.FileType.IMG).apply { it.compress(Bitmap.CompressFormat.JPEG, 80, outputStream()) }
            }
            val retriever = MediaMetadataRetriever()
            val duration = try {
                retriever.setDataSource(video.path)
                (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0) / 1000
            } catch (e: RuntimeException) {
                // setDataSource and extractMetadata throw runtime exceptions on files they can't
                // read; the duration is then 0.
                0L
            } finally {
                // Runs on success and on failure, so the retriever's native resources are always
                // freed.
                retriever.release()
            }
            setResult(Activity.RESULT_OK, Intent().putExtra("videoPath", video.path)
                    .putExtra("coverPath", cover?.path).putExtra("duration", duration))
        }
        // Reached on every path, so this activity never stays on screen after the camera returns.
        finish()
    }

    companion object {
        private const val RECORD = 1
    }
}
