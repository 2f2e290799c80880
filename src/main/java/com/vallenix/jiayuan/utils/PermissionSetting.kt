/*
 * Shows a dialog asking the user to grant the listed permissions in system settings, and forwards
 * the button choice to an AndPermission SettingService.
 */
package com.vallenix.jiayuan.utils

import android.content.Context
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.Permission
import com.yanzhenjie.permission.SettingService

class PermissionSetting (private val mContext: Context) {
    fun showSetting(permissions: List<String>) {
        // Both dialog buttons share this one object. The positive button calls execute() on it, and
        // the negative button calls cancel().
        val setting = AndPermission.permissionSetting(mContext)
        // The message is the prompt followed by the readable names that Permission.transformText
        // gives for the permissions, one per line. An empty list leaves only the prompt.
        MaterialDialog.Builder(mContext)
                .title("提示")
                .content("为了您更好的体验，请在设置中授权示例应用以下权限\n" +
                        Permission.transformText(mContext, permissions).joinToString("\n"))
                .positiveText("设置")
                .onPositive(PositiveListener(setting))
                .negativeText("取消")
                .onNegative(NegativeListener(setting))
                .show()
    }

    /**
     * This nested class is not inner, so each callback holds only its SettingService and no
     * reference to the outer PermissionSetting.
     */
    private class NegativeListener(private val setting: SettingService) : MaterialDialog.SingleButtonCallback {
        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
            setting.cancel()
        }
    }

    private class PositiveListener(private val setting: SettingService) : MaterialDialog.SingleButtonCallback {
        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
            setting.execute()
        }
    }
}
