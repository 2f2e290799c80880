/*
 * Context extensions that build a Toast from text or a string resource and show it at once.
 */
package androidx.core.toast

import android.content.Context
import android.support.annotation.StringRes
import android.widget.Toast

/**
 * The shown Toast is returned so callers can still cancel it.
 */
fun Context.toast(text: CharSequence, duration: Int = Toast.LENGTH_SHORT): Toast {
    val toast = Toast.makeText(this, text, duration)
    toast.show()
    return toast
}

fun Context.toast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT): Toast {
    val toast = Toast.makeText(this, resId, duration)
    toast.show()
    return toast
}
