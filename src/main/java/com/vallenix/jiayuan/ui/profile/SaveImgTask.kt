package com.vallenix.jiayuan.ui.profile

import android.app.Activity
import android.graphics.Bitmap
import android.os.Environment
import com.vallenix.jiayuan.extensions.showLongToast
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * Writes a photo as JPEG off the main thread: to path, or when it is empty to a new file in the
 * folder that the album pager saves to (SavePhotoAction); a toast tells where.
 */
class SaveImgTask(private val activity: Activity, private val path: String) : Thread() {
    private lateinit var bitmap: Bitmap

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
    }

    override fun run() {
        val file = if (path.isEmpty()) File(Environment.getExternalStoragePublicDirectory("images"), "fbjy/${UUID.randomUUID()}.jpg") else File(path)
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        activity.runOnUiThread { showLongToast("图片保存成功：" + file.absolutePath) }
    }
}
