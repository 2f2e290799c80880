/*
 * Declares the app's persisted settings as properties, each delegated to a Preference that reads
 * and writes one key in the private SharedPreferences file named "file" and falls back to the
 * given default. clearPreference wipes that same file.
 */
package com.vallenix.jiayuan.extensions.persistence

import android.content.Context
import com.vallenix.jiayuan.App

object AppPreferences {
var spToken by PreferenceDelegate.preference("token", App.getContext(), "")
var spPhone by PreferenceDelegate.preference("phone", App.getContext(), "")
var spDictStr by PreferenceDelegate.preference("dict", App.getContext(), "")
var spBizNo by PreferenceDelegate.preference("bizNo", App.getContext(),
        "")
var spSoundUrl by PreferenceDelegate.preference("soundUrl", App.getContext(),
        "")
var spUID by PreferenceDelegate.preference("uID", App.getContext(),
        "")
var spBanStatus by PreferenceDelegate.preference("banStatus", App.getContext(), false)
var spStep by PreferenceDelegate.preference("step", App.getContext(), 0)
var spCities by PreferenceDelegate.preference("citiesList", App.getContext(), "")
var spProfileFinished by PreferenceDelegate.preference("profile_finished", App.getContext(), false)
var spPushSettings by PreferenceDelegate.preference("push_settings", App.getContext(), true)
var spUpdateDialogShownThisSession by PreferenceDelegate.preference("update_dialog", App.getContext(), false)
}

/**
 * Removes every key from the store the delegates use, so each property reads its default again;
 * commit() writes synchronously before it returns.
 */
fun clearPreference(context: Context) {
    context.getSharedPreferences("file", Context.MODE_PRIVATE)
            .edit().clear().commit()
}
