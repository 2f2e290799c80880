/*
 * Reports each stream error it receives by passing it to debugToast, for use as an RxJava error
 * consumer.
 */
package com.vallenix.jiayuan.ui

import com.vallenix.jiayuan.extensions.debugToast
import io.reactivex.functions.Consumer

object ErrorToastConsumer : Consumer<Throwable> {
  override fun accept(e: Throwable) {
    logError(e)
  }

  private fun logError(error: Throwable) {
    debugToast(error)
  }
}
