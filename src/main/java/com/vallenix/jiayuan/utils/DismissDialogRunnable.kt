/*
 * Dismisses the loading dialog of the last shown context, swallowing any dismissal exception.
 */
package com.vallenix.jiayuan.utils

object DismissDialogRunnable : Runnable{
  override fun run() {
    dialog(weakReference?.get())?.apply {
      try {
        if (isShowing) {
          dismiss()
        }
      } catch (e: Exception) {
      }
    }

  }
}
