/*
 * Rx error handler that passes the throwable to debugException, re-enables the view and, for a
 * TextView, clears its text.
 */
package com.vallenix.jiayuan.utils

import android.view.View
import android.widget.TextView
import com.vallenix.jiayuan.extensions.debugException
import io.reactivex.functions.Consumer

class ViewResetErrorConsumer(val view: View) : Consumer<Throwable> by Consumer<Throwable>({
  view.debugException(it)
  view.isEnabled = true
  if (view is TextView) {
    view.text = null
  }
})
