/*
 * A tap-driven state machine over four states held in state. show() sets the state, label and
 * colour together. Two Runnables posted on the view carry the timed steps: tick counts seconds
 * down while recording, and playEnd returns playing to recorded. The view itself records and plays
 * nothing; it reports each step to the RecordingListener.
 */
package com.vallenix.jiayuan.view.record

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.vallenix.jiayuan.utils.AudioRecordUtils
import java.io.File

/**
 * The record button. A tap starts recording, and the seconds left are reported each second; a tap
 * or maxRecordTime (ms) stops it and hands on the recorder's file. Then taps play and pause the
 * recording, which comes back to paused after its own length. reset() makes it a record button
 * again.
 */
class RecordView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    /**
     * Read only when a recording starts, so a change applies to the next one. It is cut to whole
     * seconds, so 60500 gives 60.
     */
    var maxRecordTime = 60 * 1000

    private var listener: RecordingListener? = null
    private var state = IDLE
    private var remainTime = 0
    private val tick = object : Runnable {
        override fun run() {
            remainTime--
            listener?.onTimeRemaining(remainTime)
            // Starting from 60, it reports 59 down to 0 once a second and stops on the sixtieth
            // run as a reached limit.
            if (remainTime <= 0) stop(true) else postDelayed(this, 1000)
        }
    }
    private val playEnd = Runnable { show(RECORDED) }

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setOnClickListener { onTap() }
        show(IDLE)
    }

    fun setListener(listener: RecordingListener) {
        this.listener = listener
    }

    private fun onTap() {
        when (state) {
            IDLE -> {
                remainTime = maxRecordTime / 1000
                show(RECORDING)
                listener?.onStartRecord()
                listener?.onTimeRemaining(remainTime)
                postDelayed(tick, 1000)
            }
            RECORDING -> stop(false)
            RECORDED -> {
                show(PLAYING)
                listener?.onPlayOrPause(true)
                // The length actually recorded. With a 60000 ms limit and a stop at 45 seconds
                // left this is 15000 ms; at the limit it is the full 60000.
                postDelayed(playEnd, maxRecordTime - remainTime * 1000L)
            }
            else -> {
                removeCallbacks(playEnd)
                show(RECORDED)
                listener?.onPlayOrPause(false)
            }
        }
    }

    private fun stop(reachedMax: Boolean) {
        // Cancels the pending tick, so a tap-stop leaves no countdown running.
        removeCallbacks(tick)
        show(RECORDED)
        if (reachedMax) listener?.onReachMaxRecordTime() else listener?.onStopRecord()
        listener?.onProgress(File(AudioRecordUtils().naiveFilePath))
    }

    /**
     * Drops both pending runnables so no timed step changes the state afterwards; the listener is
     * not told.
     */
    fun reset() {
        removeCallbacks(tick)
        removeCallbacks(playEnd)
        show(IDLE)
    }

    private fun show(state: Int) {
        this.state = state
        // State indexes LABELS and COLORS, so the constants must stay 0 to 3 in this order.
        text = LABELS[state]
        setBackgroundColor(COLORS[state])
    }

    private companion object {
        const val IDLE = 0
        const val RECORDING = 1
        const val RECORDED = 2
        const val PLAYING = 3
        val LABELS = arrayOf("点击录音", "点击停止", "播放", "暂停")
        val COLORS = intArrayOf(0xFF7488F5.toInt(), 0xFFE74C3C.toInt(), 0xFF27AE60.toInt(), 0xFFE67E22.toInt())
    }
}
