/*
 * Callback for denied permissions that ignores which ones were denied and shows a fixed toast.
 */
package com.vallenix.jiayuan.ui.profile

import com.vallenix.jiayuan.extensions.showToast

object PermissionDeniedConsumer : Function1<List<String>, Unit> {
    override operator fun invoke(denied: List<String>) {
        showToast("保存失败，请授权")
    }
}
