/*
 * Runs once storage permissions are granted. It renders the page's photo view to a bitmap through
 * the activity, writes it as a JPEG under a folder in public external storage and toasts the saved
 * path. It reaches the activity and view through the PermissionRequestAction that created it and
 * that action's listener.
 */
package com.vallenix.jiayuan.ui.profile

import android.graphics.Bitmap
import android.os.Environment
import com.vallenix.jiayuan.extensions.showLongToast
import com.vallenix.jiayuan.extensions.showToast
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

class SavePhotoAction(private val permissionRequest: PermissionRequestAction) : Function1<List<String>, Unit> {
    override fun invoke(granted: List<String>) {
        showToast("保存中...")
        var savePathRootFile = Environment.getExternalStoragePublicDirectory("images")
        val savePath = File(savePathRootFile, "fbjy/")
        if (!savePath.exists()) {
            // Also creates any missing parent folders of the target.
            savePath.mkdirs()
        }
        // A random UUID name keeps each save from overwriting an earlier one.
        val savePhotoFilePath = savePath.absolutePath + "/" + UUID.randomUUID().toString() + ".jpg"
        val bitmap: Bitmap = permissionRequest.listener.adapter.activity.getBitmapFromView(permissionRequest.listener.holder.photoView)
        // JPEG at quality 100, the maximum; the file is closed when written, or when that fails.
        FileOutputStream(savePhotoFilePath).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        showLongToast("图片保存成功：" + savePhotoFilePath)
    }
}
