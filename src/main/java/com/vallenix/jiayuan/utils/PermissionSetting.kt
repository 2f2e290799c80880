package com.vallenix.jiayuan.utils

import android.content.Context
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.i

class PermissionSetting (private val mContext: Context) {
    fun showSetting(permissions: List<String>) {
        // Both dialog buttons share this one object. The positive button calls c() on it, and the
        // negative button calls d().
        val setting = AndPermission.b(mContext)
        MaterialDialog.Builder(mContext)
                .a("提示")
                .b("为了您更好的体验，请在设置中授权示例应用以下权限")
                .c("设置")
                .a(PositiveListener(setting))
                .e("取消")
                .b(NegativeListener(setting))
                .i()
    }

    private class NegativeListener(private val setting: i) : MaterialDialog.SingleButtonCallback {
        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
            setting.d()
        }
    }

    private class PositiveListener(private val setting: i) : MaterialDialog.SingleButtonCallback {
        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
            setting.c()
        }
    }
}
