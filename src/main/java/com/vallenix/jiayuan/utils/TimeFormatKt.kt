package com.vallenix.jiayuan.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

// A duration is formatted in UTC, so no local offset (such as +05:30) shifts its minutes.
private fun mmss() = SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }

fun Long.millisTommss():String = mmss().format(Date(this))

/**
 * Minutes wrap every hour. For example, 3700 seconds gives 01:40.
 */
fun Long.secondsTommss():String = mmss().format(Date(this*1000))

fun Int.millisTommss():String = mmss().format(Date(this.toLong()))

fun Int.secondsTommss():String = mmss().format(Date(this.toLong() * 1000))
