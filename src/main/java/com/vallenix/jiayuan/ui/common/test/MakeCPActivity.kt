/*
 * Shows four rule and confirmation dialogs about CP relations as soon as the screen is created.
 * Each show() returns without waiting, so all four open together, and the last one built (the
 * commitment notice) ends up on top.
 */
package com.vallenix.jiayuan.ui.common.test

import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseInjectionActivity
import com.vallenix.jiayuan.extensions.fbBlue

class MakeCPActivity : BaseInjectionActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_make_cp)
        showBreakCPDialog()
        showLightUpHintDialog()
        showInviteRuleDialog()
        showCommitmentDialog()
    }

    /**
     * This is the only one of the four dialogs with a negative button. No button callbacks are
     * attached to any of them, so choosing an option triggers nothing beyond the dialog's default
     * handling.
     */
    private fun showBreakCPDialog() {
        MaterialDialog.Builder(this)
                .content("“解除CP”无需对方同意，但 解除后两人就不能再续缘分了 确定吗？")
                .positiveText("确定").negativeText("取消")
                .positiveColor(fbBlue()).negativeColor(fbBlue())
                .show()
    }

    private fun showLightUpHintDialog() {
        MaterialDialog.Builder(this)
                .content("“组CP邀请需在双方互动聊天点亮屏幕右上角CP灯后才可发起，互动越多点亮越快哦")
                .positiveText("知道了").positiveColor(fbBlue()).show()
    }

    private fun showInviteRuleDialog() {
        MaterialDialog.Builder(this)
                .content("“组CP邀请，两人每人仅能发起一次，发起后，对方同意则建立CP关系，未同意或超过24小时未处理则都视为拒绝")
                .positiveText("知道了").positiveColor(fbBlue()).show()
    }

    private fun showCommitmentDialog() {
        MaterialDialog.Builder(this)
                .content("CP承诺是一种责任，同一时期只能与一人保持CP关系")
                .positiveText("知道了").positiveColor(fbBlue()).show()
    }
}
