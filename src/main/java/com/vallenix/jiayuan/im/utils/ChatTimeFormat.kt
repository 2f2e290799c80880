package com.vallenix.jiayuan.im.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Times in the chat lists: "HH:mm" today, "昨天 HH:mm", "M月d日" this year, else with the year.
 */
object ChatTimeFormat {

    /** [timestamp] in seconds. */
    @JvmStatic
    fun formatTime(timestamp: Long): String {
        val then = Calendar.getInstance().apply { timeInMillis = timestamp * 1000 }
        val now = Calendar.getInstance()
        val days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR)
        val pattern = when {
            now.get(Calendar.YEAR) != then.get(Calendar.YEAR) -> "yyyy年M月d日"
            days == 0 -> "HH:mm"
            days == 1 -> "昨天 HH:mm"
            else -> "M月d日"
        }
        return SimpleDateFormat(pattern, Locale.CHINA).format(Date(timestamp * 1000))
    }
}
