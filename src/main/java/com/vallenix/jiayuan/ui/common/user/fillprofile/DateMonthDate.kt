package com.vallenix.jiayuan.ui.common.user.fillprofile

/**
 * A picked birthday; month and date count from 1.
 */
data class DateMonthDate(var year: Int, var month: Int, var date: Int)
