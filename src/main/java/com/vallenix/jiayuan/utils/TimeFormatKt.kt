package com.vallenix.jiayuan.utils

import java.text.SimpleDateFormat
import java.util.Date

fun Long.millisTommss():String = SimpleDateFormat("mm:ss").format(Date(this))

/**
 * Minutes wrap every hour. For example, 3700 seconds gives 01:40.
 */
fun Long.secondsTommss():String = SimpleDateFormat("mm:ss").format(Date(this*1000))

fun Int.millisTommss():String = SimpleDateFormat("mm:ss").format(Date(this.toLong()))

fun Int.secondsTommss():String = SimpleDateFormat("mm:ss").format(Date(this.toLong() * 1000))
