/*
 * Extension helpers that load a URL into an ImageView through Glide as a plain, rounded-corner or
 * circle-cropped image. Each loader posts its work to the view and runs the caller's urlDecorator.
 * It then makes the view visible and, for OSS URLs with processing parameters, appends the view's
 * size before handing the request to Glide with full disk caching. The rounded and circle loaders
 * also skip the load when the context is a finishing or destroyed Activity.
 */
package com.vallenix.jiayuan.utils

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.os.Build
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.vallenix.jiayuan.extensions.toPx
import com.vallenix.jiayuan.extensions.visible
import debug.log.ExceptionLogger

/**
 * Height is passed before width to match the parameter order of appendImageSize, and the final URL
 * is logged.
 */
private fun ImageView.appendSize(imageUrl: String): String {
    // Request at least 64px in each dimension, even before the view has been laid out
    val result = appendImageSize(imageUrl, Math.max(this.height, 64.toPx()), Math.max(this.width, 64.toPx()))
    ExceptionLogger.log(result)
    return result
}

/**
 * Adds h_ and w_ resize values only when the URL contains both the OSS host name and an
 * x-oss-process part. For example, a URL ending image/resize with height 200 and width 100 comes
 * back ending image/resize,h_200,w_100. Any other URL comes back unchanged.
 */
fun appendImageSize(url: String, height: Int, width: Int): String {
    return if (url.contains("aliyuncs.com") && url.contains("x-oss-process")) {
        "$url,h_$height,w_$width"
    } else url
}

fun ImageView.loadImage(url: String?, placeholderRes: Int, errorRes: Int = placeholderRes, urlDecorator: (String?) -> String?) {
    // Posting defers the work until the view's message queue runs it, usually after layout, so
    // appendSize can read a measured size.
    post {
        val decoratedUrl = urlDecorator(url)
        // A null decorated URL stops the load here, so the view's visibility and current image
        // stay as they were.
        if (decoratedUrl == null) {
            return@post
        }
        visible()
        try {
            Glide.with(this)
                    .load(appendSize(decoratedUrl))
                    .apply(
                            RequestOptions()
                                    .placeholder(placeholderRes)
                                    .error(errorRes)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    )
                    .into(this)
        } catch (e: Exception) {

        }
    }
}

fun ImageView.loadRoundedCornerImage(url: String?, placeholderRes: Int, errorRes: Int = placeholderRes, connerRadius: Int, urlDecorator: (String?) -> String?) {
    post {
        val decoratedUrl = urlDecorator(url)
        // Glide.with fails for a destroyed Activity, so such a context skips the load before the
        // view is made visible.
        if (decoratedUrl == null || !isValidContextForGlide(context)) {
            return@post
        }
        visible()
        try {
            Glide.with(this)
                    .load(appendSize(decoratedUrl))
                    .apply(
                            RequestOptions()
                                    .placeholder(placeholderRes)
                                    .error(errorRes)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .transform(RoundedCorners(connerRadius))
                    )
                    .into(this)
        }catch ( e : Exception){}
    }
}

fun ImageView.loadCircleImage(url: String?, placeholderRes: Int, errorRes: Int = placeholderRes, urlDecorator: (String?) -> String?) {
    post {
        val decoratedUrl = urlDecorator(url)
        if (decoratedUrl == null || !isValidContextForGlide(context)) {
            return@post
        }
        visible()
        try {
            Glide.with(this)
                    .load(appendSize(decoratedUrl))
                    .apply(
                            RequestOptions()
                                    .placeholder(placeholderRes)
                                    .error(errorRes)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .circleCrop()
                    )
                    .into(this)
        } catch (e: Exception) {}
    }
}

/**
 * Activity.isDestroyed needs API 17, which is why the annotation is there. A null context is
 * rejected, and a context that is not an Activity always passes.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
fun isValidContextForGlide(context: Context?): Boolean {
    if (context == null) {
        return false
    }
    if (context is Activity) {
        if (context.isDestroyed || context.isFinishing) {
            return false
        }
    }
    return true
}
