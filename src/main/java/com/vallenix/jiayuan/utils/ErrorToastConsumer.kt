/*
 * Rx error handler that only passes the throwable to debugException.
 */
package com.vallenix.jiayuan.utils

import com.vallenix.jiayuan.extensions.debugException
import io.reactivex.functions.Consumer

object ErrorToastConsumer : Consumer<Throwable> by Consumer<Throwable>({ it.debugException(it) })
