/*
 * Maps a Kotlin property onto one SharedPreferences key, choosing the typed getter or setter from
 * the runtime type of the default or new value. Each read goes straight to storage, with no cached
 * copy. Writes to the "uID" key also call the alias helpers and post a UIdChangeEvent on the
 * default EventBus, but only when the id changes.
 */
package com.vallenix.jiayuan.extensions.persistence

import android.content.Context
import android.content.SharedPreferences
import com.vallenix.jiayuan.App
import com.vallenix.jiayuan.UIdChangeEvent
import com.vallenix.jiayuan.utils.bindAlias
import com.vallenix.jiayuan.utils.unbindAlias
import org.greenrobot.eventbus.EventBus
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class Preference<T>(val key: String, context: Context, val default: T) : ReadWriteProperty<Any?, T> {

    // Read from the current App each time, so a new Application (as in each test) gets its own.
    val prefs: SharedPreferences
        get() = App.getContext().getSharedPreferences("file", Context.MODE_PRIVATE)

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return findPreference(key, default)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        putPreference(key, value)
    }

    private fun findPreference(key: String, default: T): T {
        val res: Any = with(prefs) {
            // The default's type picks the getter: spStep, with default 0, uses getInt. Any type
            // other than String, Int, Long or Boolean throws.
            when (default) {
                is String -> getString(key, default)
                is Int -> getInt(key, default)
                is Long -> getLong(key, default)
                is Boolean -> getBoolean(key, default)
                else -> throw IllegalArgumentException("this type can not be read")
            }
        }

        return res as T
    }

    private fun putPreference(key: String, value: T) {
        with(prefs.edit()) {
            when (value) {
                is String -> {
                    if (key == "uID") {
                        // a changed user id is announced to the rest of the app
                        if (value != AppPreferences.spUID) {
                            bindAlias(AppPreferences.spUID)
                            unbindAlias(value)
                            EventBus.getDefault().post(UIdChangeEvent(value))
                        }
                    }

                    putString(key, value)
                }
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Boolean -> putBoolean(key, value)
                else -> throw IllegalArgumentException("this type can not be saved")
            }
        }.apply()
    }
}
