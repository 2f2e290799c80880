package com.vallenix.jiayuan.utils

import android.app.Activity

/**
 * Asks for runtime permissions through askPermissions. The caller's block is handed two functions
 * that register what runs when all of them are granted, and when some are refused (this time or
 * for good).
 */
object PermissionHelper {

    fun requestPermissions(activity: Activity, permissions: List<String>,
                           block: (((List<String>) -> Unit) -> Unit, ((List<String>) -> Unit) -> Unit) -> Unit) {
        var granted: (List<String>) -> Unit = {}
        var denied: (List<String>) -> Unit = {}
        block({ granted = it }, { denied = it })
        activity.askPermissions(*permissions.toTypedArray(), onGranted = { granted(it.toList()) },
                onDenied = { denied(it.toList()) }, onNeverAskAgain = { denied(it.toList()) })
    }
}
