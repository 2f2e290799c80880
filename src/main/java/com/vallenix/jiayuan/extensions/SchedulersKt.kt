package com.vallenix.jiayuan.extensions

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import com.vallenix.jiayuan.extensions.Schedulers

/**
 * Getters, so every read calls the scheduler factory again rather than caching.
 */
val ioThread: Scheduler get() = Schedulers.io()
val mainThread get() = AndroidSchedulers.mainThread();
