package com.vallenix.jiayuan.ui.common.user.fillprofile

import android.widget.RadioGroup
import com.afollestad.materialdialogs.MaterialDialog

/**
 * The lock warning's neutral button takes the pick back; the positive one keeps it.
 */
class SexLockDialogCallback(private val radioGroup: RadioGroup) : MaterialDialog.ButtonCallback() {
    override fun onNeutral(dialog: MaterialDialog?) {
        radioGroup.clearCheck()
    }
}
