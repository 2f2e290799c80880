package com.vallenix.jiayuan.extensions

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Functions, so every call asks the scheduler factory again rather than caching.
 */
fun ioThread(): Scheduler = Schedulers.io()
fun mainThread(): Scheduler = AndroidSchedulers.mainThread();
