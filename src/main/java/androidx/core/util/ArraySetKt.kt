/*
 * Builders for android.util.ArraySet, which needs API 23.
 */
package androidx.core.util

import android.support.annotation.RequiresApi
import android.util.ArraySet

@RequiresApi(23)
inline fun <T> arraySetOf() = ArraySet<T>()

@RequiresApi(23)
inline fun <T> arraySetOf(vararg values: T): ArraySet<T> {
    // Presizing to values.size avoids regrowth, and duplicate values collapse into one entry.
    val set = ArraySet<T>(values.size)
    values.forEach { set.add(it) }
    return set
}
