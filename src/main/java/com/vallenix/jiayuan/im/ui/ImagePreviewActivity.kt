/*
 * Previews an image file at reduced size, shows the original file's size, and returns the path and
 * the user's "original" choice to the caller.
 */
package com.vallenix.jiayuan.im.ui

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.format.Formatter
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseInjectionActivity
import kotlinx.android.synthetic.main.activity_image_preview.*
import java.io.File

/**
 * Shows the image at "path" before it is sent; "原图" sends the original. Returns "path" and
 * "isOri".
 */
class ImagePreviewActivity : BaseInjectionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_preview)
        val path = intent.getStringExtra("path")!!
        // Decodes at half the width and height, which is a quarter of the pixels, so 4000×3000
        // becomes 2000×1500; only the preview is smaller, and the returned path still points to
        // the full file.
        val options = BitmapFactory.Options().apply { inSampleSize = 2 }
        image.setImageBitmap(BitmapFactory.decodeFile(path, options))
        // File.length() gives 0 for a missing file, so the label then shows a zero size.
        isOri.text = getString(R.string.chat_image_ori, Formatter.formatFileSize(this, File(path).length()))
        tvCancel.setOnClickListener { finish() }
        btnSend.setOnClickListener {
            // The path is returned unchanged; isOri is the checkbox state, which tells the caller
            // whether to send the original.
            setResult(Activity.RESULT_OK, Intent().putExtra("path", path).putExtra("isOri", isOri.isChecked))
            finish()
        }
    }
}
