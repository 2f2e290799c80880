package com.vallenix.jiayuan.im.utils

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import com.vallenix.jiayuan.App
import java.io.File

/**
 * Files of the chat: new files for photos and recordings, picked content as a file, saved copies.
 */
object FileUtil {

    enum class FileType(val suffix: String) { IMG(".jpg"), AUDIO(".amr"), VIDEO(".mp4"), FILE("") }

    @JvmStatic
    fun getTempFile(type: FileType): File {
        val dir = App.getContext().getExternalFilesDir(null) ?: App.getContext().filesDir
        return File.createTempFile(type.name, type.suffix, dir)
    }

    /** The file behind [uri]; picked content is copied into the cache under its own name. */
    @JvmStatic
    fun getFilePath(context: Context, uri: Uri?): String? {
        uri ?: return null
        if (uri.scheme == "file") return uri.path
        val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: return null
        val file = File(context.cacheDir, File(name).name)
        val input = context.contentResolver.openInputStream(uri) ?: return null
        input.use { i -> file.outputStream().use { i.copyTo(it) } }
        return file.path
    }

    /** A copy of [file] in the public downloads folder, or null when it can't be made. */
    @JvmStatic
    fun copyToDownloads(file: File, name: String): File? = try {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        file.copyTo(File(dir, name), true)
    } catch (e: Exception) {
        null
    }
}
