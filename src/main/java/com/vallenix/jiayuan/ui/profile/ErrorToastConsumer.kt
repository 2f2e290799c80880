/*
 * RxJava error callback that hands each received Throwable to debugToast, as showError does when
 * called directly.
 */
package com.vallenix.jiayuan.ui.profile

import com.vallenix.jiayuan.extensions.debugToast
import io.reactivex.functions.Consumer

object ErrorToastConsumer : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        showError(e)
    }

    fun showError(e: Throwable) {
        debugToast(e)
    }
}
