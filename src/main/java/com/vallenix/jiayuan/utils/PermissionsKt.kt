/*
 * Two extension functions, one for an Activity and one for a platform android.app.Fragment, wrap a
 * kpermissions request: each builds a request from the given permission strings, registers the
 * four callbacks, then sends it. Only onGranted is required, and the other callbacks default to
 * lambdas that do nothing.
 */
package com.vallenix.jiayuan.utils

import android.app.Activity
import android.app.Fragment
import com.fondesa.kpermissions.alias.AcceptedCallback
import com.fondesa.kpermissions.alias.DeniedCallback
import com.fondesa.kpermissions.alias.PermanentlyDeniedCallback
import com.fondesa.kpermissions.alias.RationaleCallback
import com.fondesa.kpermissions.extension.listeners
import com.fondesa.kpermissions.extension.permissionsBuilder

fun Activity.askPermissions(
    vararg permissions: String,
    onGranted: AcceptedCallback,
    onDenied: DeniedCallback = {},
    onNeverAskAgain: PermanentlyDeniedCallback = {},
    onRational: RationaleCallback = { strings, permissionNonce -> }
) {
    permissionsBuilder(*permissions)
        .build()
        .apply {
            listeners {
                onAccepted(onGranted)
                onDenied(onDenied)
                onPermanentlyDenied(onNeverAskAgain)
                onShouldShowRationale(onRational)
            }
        }
        .send()
}



fun Fragment.askPermissions(
    vararg permissions: String,
    onGranted: AcceptedCallback,
    onDenied: DeniedCallback = {},
    onNeverAskAgain: PermanentlyDeniedCallback = {},
    onRational: RationaleCallback = { strings, permissionNonce -> }
) {
    permissionsBuilder(
        *permissions
    ).build().apply {
        listeners {
            onAccepted(onGranted)
            onDenied(onDenied)
            onPermanentlyDenied(onNeverAskAgain)
            onShouldShowRationale(onRational)
        }
    }.send()
}
