/*
 * Both extensions first center-crop a bitmap whose aspect ratio exceeds 21:9 in either direction,
 * then scale it uniformly: cropBitmap so its longer side equals maxSize, fitBitmapToScreenSize so
 * it fits inside the device screen.
 */
package com.vallenix.jiayuan.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Matrix

fun Bitmap.cropBitmap(maxSize: Int): Bitmap? {
    var width = 0f
    var height = 0f
    var bitmap = this
    // Too wide: keep the full height and cut equal strips off left and right; e.g. 3000x900 (ratio
    // 3.33) becomes 2100x900 starting at x=450.
    if (this.width.toFloat() / this.height.toFloat() > 21f / 9) {
        height = this.height.toFloat()
        width = 21 * height / 9
        bitmap = Bitmap.createBitmap(this, ((this.width.toFloat() - width) / 2).toInt(), 0, width.toInt(), height.toInt())
    } else if (this.height.toFloat() / this.width.toFloat() > 21.0 / 9) {
        width = this.width.toFloat()
        height = 21 * width / 9
        bitmap = Bitmap.createBitmap(this, 0, ((this.height.toFloat() - height) / 2).toInt(), width.toInt(), height.toInt())
    } else {
        height = this.height.toFloat()
        width = this.width.toFloat()
    }
    // E.g. a 2100x900 crop with maxSize 700 gives ratio 1/3, about 700x300; smaller images are
    // scaled up.
    val ratio = maxSize / Math.max(height, width)
    val matrix = Matrix()
    matrix.postScale(ratio, ratio)
    bitmap = Bitmap.createBitmap(bitmap, 0, 0,
            bitmap.width, bitmap.height, matrix, false)
    return bitmap
}

fun Bitmap.fitBitmapToScreenSize(): Bitmap? {
    var width = 0f
    var height = 0f
    var bitmap = this
    if (this.width.toFloat() / this.height.toFloat() > 21f / 9) {
        height = this.height.toFloat()
        width = 21 * height / 9
        bitmap = Bitmap.createBitmap(this, ((this.width.toFloat() - width) / 2).toInt(), 0, width.toInt(), height.toInt())
    } else if (this.height.toFloat() / this.width.toFloat() > 21.0 / 9) {
        width = this.width.toFloat()
        height = 21 * width / 9
        bitmap = Bitmap.createBitmap(this, 0, ((this.height.toFloat() - height) / 2).toInt(), width.toInt(), height.toInt())
    } else {
        height = this.height.toFloat()
        width = this.width.toFloat()
    }
    val displayMetrics = Resources.getSystem().displayMetrics
    val ratio: Float
    // If the image is relatively taller than the screen, heights are matched, otherwise widths, so
    // the result fits within the screen.
    if (height / width > displayMetrics.heightPixels.toFloat() / displayMetrics
                    .widthPixels.toFloat()) {
        ratio = displayMetrics.heightPixels.toFloat() / height
    } else {
        ratio = displayMetrics.widthPixels.toFloat() / width
    }
    val matrix = Matrix()
    matrix.postScale(ratio, ratio)
    bitmap = Bitmap.createBitmap(bitmap, 0, 0,
            bitmap.width, bitmap.height, matrix, false)
    return bitmap
}
