/*
 * Resolves the fb_blue color resource from a fragment, a context or a view.
 */
package com.vallenix.jiayuan.extensions

import android.content.Context
import android.graphics.Color
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import com.vallenix.jiayuan.R

fun Fragment.fbBlue(): Int =
    if (this.activity != null) {
        ContextCompat.getColor(activity!!, R.color.fb_blue)
    } else {
        // A fragment with no activity has nothing to resolve the resource from, so a fixed ARGB
        // literal is returned instead.
        Color.parseColor("#FF7488F5")
    }

fun Context.fbBlue(): Int = run {
    ContextCompat.getColor(this, R.color.fb_blue)
}

fun View.fbBlue(): Int = run {
    ContextCompat.getColor(context, R.color.fb_blue)
}
