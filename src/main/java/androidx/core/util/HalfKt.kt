/*
 * Converters from Short, Float, String and Double to android.util.Half, which needs API 26.
 */
package androidx.core.util

import android.os.Build
import android.support.annotation.RequiresApi
import android.util.Half

/**
 * The Short is read as raw half-precision bits, not as a number.
 */
@RequiresApi( Build.VERSION_CODES.O)
inline fun Short.toHalf(): Half = Half.valueOf(this)

@RequiresApi( Build.VERSION_CODES.O)
inline fun Float.toHalf(): Half = Half.valueOf(this)

@RequiresApi( Build.VERSION_CODES.O)
inline fun String.toHalf(): Half = Half.valueOf(this)

/**
 * Narrows to Float first, so the value is rounded twice.
 */
@RequiresApi( Build.VERSION_CODES.O)
inline fun Double.toHalf(): Half = Half.valueOf(this.toFloat())
