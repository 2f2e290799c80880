/*
 * Builds a Preference delegate for a given key and default value.
 */
package com.vallenix.jiayuan.extensions.persistence

import android.content.Context

object PreferenceDelegate {

    fun <T> preference(key: String, context: Context, default: T): Preference<T> {
        return Preference(key, context, default)
    }

}
