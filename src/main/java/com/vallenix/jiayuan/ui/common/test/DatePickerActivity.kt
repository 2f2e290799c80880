/*
 * Test screen that opens a year-month-day picker built by newDatePicker as soon as it is created
 * and toasts the date picked.
 */
package com.vallenix.jiayuan.ui.common.test

import android.os.Bundle
import android.view.View
import android.widget.Toast
import cn.addapp.pickers.picker.DatePicker
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseInjectionActivity
import com.vallenix.jiayuan.utils.newDatePicker

class DatePickerActivity : BaseInjectionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_date_picker)
        // Passed null because the view argument is never read, so the picker opens without any
        // click.
        onYearMonthDayPicker(null)
    }

    private fun onYearMonthDayPicker(v: View?) {
        val picker = newDatePicker(this, object : DatePicker.OnYearMonthDayPickListener {
            override fun onDatePicked(year: String, month: String, day: String) {
                // Joins the picked parts with hyphens, so strings "2020", "05" and "09" show as
                // 2020-05-09.
                Toast.makeText(this@DatePickerActivity, "$year-$month-$day", Toast.LENGTH_SHORT).show()
            }
        })
        picker.show()
    }
}
