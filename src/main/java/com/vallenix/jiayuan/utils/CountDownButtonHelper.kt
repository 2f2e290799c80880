/*
 * Disables a TextView and shows a seconds countdown on it, then restores the plain text,
 * re-enables it and notifies an optional listener when the timer ends; the timer is built in init
 * but runs only after start().
 */
package com.vallenix.jiayuan.utils

import android.os.CountDownTimer
import android.widget.TextView

class CountDownButtonHelper(private val tv: TextView, defaultString: String, max: Int, interval: Int) {

    private val countDownTimer: CountDownTimer

    interface OnFinishListener {
        fun finish()
    }

    private var listener: OnFinishListener? = null

    init {
        tv.isEnabled = false
        countDownTimer = object : CountDownTimer((max * 1000).toLong(), (interval * 1000 - 10).toLong()) {
            override fun onTick(millisUntilFinished: Long) {
                // Adding 15 ms before integer division makes a remaining 4990 ms show as 5s rather
                // than 4s.
                tv.text = defaultString + (millisUntilFinished + 15) / 1000 + "s"
            }

            override fun onFinish() {
                tv.isEnabled = true
                tv.text = defaultString
                if (listener != null) {
                    listener!!.finish()
                }
            }
        }
    }

    fun start() {
        tv.isEnabled = false
        countDownTimer.start()
    }

    fun setOnFinishListener(listener: OnFinishListener) {
        this.listener = listener
    }
}
