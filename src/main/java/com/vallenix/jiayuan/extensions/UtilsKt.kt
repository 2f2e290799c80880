/*
 * Groups small app helpers: SDK and screen-size queries, an image URL rewrite, visibility
 * shortcuts, string trimming and toasts. Every toast here is built from ApplicationHolder's
 * application context, never from the receiver. The debugToast overloads all funnel into the Any?
 * version, which checks BuildConfig.SHOW_LOG.
 */
@file:JvmName("UtilsKt")

package com.vallenix.jiayuan.extensions

import android.content.res.Resources
import android.os.Build
import android.view.View
import android.widget.Toast
import com.vallenix.jiayuan.App.ApplicationHolder
import com.vallenix.jiayuan.BuildConfig
import com.vallenix.jiayuan.utils.logMethodCall
import d.a.b

fun isAndroidN(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N


fun screenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
fun screenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels


/**
 * Only an aliyuncs.com URL that has no x-oss-process gains the resize query, so "…/a.jpg" becomes
 * "…/a.jpg?x-oss-process=image/resize,m_fill". Null and all other URLs come back unchanged.
 */
fun centerCropUrl(url: String?) =
        if ((url?.contains("aliyuncs.com") == true) && url?.contains("x-oss-process") == false) {
            "${url}?x-oss-process=image/resize,m_fill"
        } else {
            url
        }

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}


/**
 * A count above the length gives an empty string. A negative count makes substring throw. Example:
 * "abcd".trimLastCharacters(2) is "ab".
 */
fun String.trimLastCharacters(count: Int = 1): String {
    return if (count > this.length) {
        ""
    } else {
        substring(0, this.length - count)
    }
}

fun <T> T.toast(message: Int, duration: Int = Toast.LENGTH_SHORT): Toast {
    return Toast.makeText(ApplicationHolder.appContext(), message, duration)
        .apply {
            show()
        }
}

fun <T> T.toast(message: String? , duration: Int = Toast.LENGTH_SHORT): Toast {
    return Toast.makeText(ApplicationHolder.appContext(), message, duration)
        .apply {
            show()
        }
}

fun <T> T.toast(duration: Int = Toast.LENGTH_SHORT) {
    // A null receiver shows nothing; otherwise its toString() is the text.
    this ?: return
    Toast.makeText(ApplicationHolder.appContext(), this.toString(), duration).show()
}

/**
 * A null receiver still shows the text "null" here, because toString() on a nullable value returns
 * "null" rather than throwing.
 */
fun <T> T.showToast(message: String? = null) = toast(message ?: toString())

fun <T> T.showLongToast(message: String) = toast(message, Toast.LENGTH_LONG)

fun <T> T.toastError(t: Throwable) = toast(t.message)

fun <T> T.longToast(duration: Int = Toast.LENGTH_LONG) {
    this ?: return
    Toast.makeText(ApplicationHolder.appContext(), this.toString(), duration).show()
}

/*
 * Shows and logs the message when logging is enabled; otherwise only throwables are reported.
 */
fun <T> T.debugToast(any: Any?, duration: Int = Toast.LENGTH_SHORT) {
    if (any == null) return
    // With SHOW_LOG off, only a Throwable reaches b.e, and any other value is dropped.
    if (BuildConfig.SHOW_LOG) {
        val msg = "Debug Toast:\n${any.toString()}"
        Toast.makeText(ApplicationHolder.appContext(), msg, duration).show()
        logMethodCall(msg)
    } else if (any is Throwable) {
        b.e(any)
    }
}

fun <T> T.debugToast(duration: Int = Toast.LENGTH_SHORT) {
    debugToast(this, duration)
}

fun <T> T.debugToast(message: Int, duration: Int = Toast.LENGTH_SHORT) {
    debugToast(ApplicationHolder.appContext().getString(message), duration)
}

fun <T> T.debugToast(ex: Throwable?, duration: Int = Toast.LENGTH_SHORT) {
    // Only the message is forwarded. With SHOW_LOG off, the throwable is therefore never passed to
    // b.e, because a String is not a Throwable.
    debugToast(ex?.message, duration)
}

/**
 * Reports an exception the way debugToast reports any value: shown and logged when logging is on,
 * otherwise handed to the logger.
 */
fun <T> T.debugException(ex: Throwable? = this as? Throwable) {
    // The Any? cast selects the general overload rather than the Throwable? one, so the throwable
    // itself reaches b.e. The default is the receiver when it is a Throwable, else null, which
    // returns at once.
    debugToast(ex as Any?)
}
