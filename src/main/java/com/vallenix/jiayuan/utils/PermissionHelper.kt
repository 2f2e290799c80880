package com.vallenix.jiayuan.utils

import android.app.Activity
import com.yanzhenjie.permission.AndPermission

/**
 * Asks for runtime permissions through AndPermission. action registers what runs with the
 * permissions once all are granted (success) and what runs with the denied ones (failed).
 */
object PermissionHelper {
    fun requestPermissions(activity: Activity, permissions: List<String>,
                           action: (success: ((List<String>) -> Unit) -> Unit, failed: ((List<String>) -> Unit) -> Unit) -> Unit) {
        var onGranted: (List<String>) -> Unit = {}
        var onDenied: (List<String>) -> Unit = {}
        action({ onGranted = it }, { onDenied = it })
        AndPermission.with(activity)
                .permission(*permissions.toTypedArray())
                .onGranted { onGranted(it) }
                .onDenied { onDenied(it) }
                .start()
    }
}
