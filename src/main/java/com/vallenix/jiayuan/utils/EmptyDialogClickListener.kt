/*
 * A dialog button callback that does nothing, for buttons that need no action.
 */
package com.vallenix.jiayuan.utils

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

object EmptyDialogClickListener: MaterialDialog.SingleButtonCallback {
  override fun onClick(dialog: MaterialDialog, which: DialogAction) {
  }
}
