/*
 * Swallows stream errors: each error is received and dropped without being reported.
 */
package com.vallenix.jiayuan.ui

import io.reactivex.functions.Consumer

object SilentErrorConsumer : Consumer<Throwable> {
  override fun accept(error: Throwable) {
    ignoreError(error)
  }

  private fun ignoreError(error: Throwable) {
    // SILENCE IS GOLDEN
  }
}
