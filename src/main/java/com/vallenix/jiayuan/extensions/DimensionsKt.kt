/*
 * Converts between pixels and dp using the system display density, and truncates each result
 * toward zero to an Int.
 */
package com.vallenix.jiayuan.extensions

import android.content.res.Resources

/**
 * Divides by density, so at density 2.0, 15.toDP() gives 7.5, which is truncated to 7.
 */
fun Int.toDP(): Int {
    val density = Resources.getSystem().displayMetrics.density
    return (this / density).toInt()
}


fun Float.toDP(): Int {
    val density = Resources.getSystem().displayMetrics.density
    return (this / density).toInt()
}

fun Double.toDP(): Int {
    val density = Resources.getSystem().displayMetrics.density
    return (this / density).toInt()
}

/**
 * Multiplies by density, so at density 1.5, 10.toPx() gives 15.
 */
fun Int.toPx(): Int {
    val density = Resources.getSystem().displayMetrics.density
    return (this * density).toInt()
}

fun Float.toPx(): Int {
    val density = Resources.getSystem().displayMetrics.density
    return (this * density).toInt()
}

fun Double.toPx(): Int {
    val density = Resources.getSystem().displayMetrics.density
    return (this * density).toInt()
}
