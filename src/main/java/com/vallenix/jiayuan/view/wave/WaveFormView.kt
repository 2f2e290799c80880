/*
 * Draws waveData as vertical bars scaled to the largest value and colours those left of the played
 * position. Touches run a small gesture: a drag past touch slop becomes a seek that moves position
 * locally, and release reports it. While seeking, setPosition from playback is ignored so it
 * cannot fight the finger.
 */
package com.vallenix.jiayuan.view.wave

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.support.v4.content.ContextCompat
import com.vallenix.jiayuan.R

/**
 * A sound's wave as bars, the played part in blue. A tap calls Callback.onClick; dragging moves
 * the position and, on release, calls Callback.onSeek with it.
 */
class WaveFormView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface Callback {
        fun onClick()
        fun onSeek(position: Long)
    }

    private var waveData = IntArray(0)
    private var duration = 0L
    private var position = 0L
    private var callback: Callback? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var seeking = false

    fun setWaveData(data: IntArray) {
        waveData = data
        invalidate()
    }

    fun setDuration(duration: Long) {
        this.duration = duration
        invalidate()
    }

    fun setPosition(position: Long) {
        if (!seeking) {
            this.position = position
            invalidate()
        }
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = (40 * resources.displayMetrics.density).toInt()
        // Width is whatever the parent offers; height defaults to 40 dp unless the spec forces
        // another.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        // Pixel edge of the played part. Width 300, position 15000 and duration 60000 give 75, so
        // bars centred at or left of 75 are blue. A zero duration shows nothing played.
        val played = if (duration > 0) width * position / duration.toFloat() else 0f
        // At least 1, so empty or all-zero data does not divide by zero.
        val max = Math.max(waveData.maxOrNull() ?: 0, 1)
        val barWidth = width / Math.max(waveData.size, 1).toFloat()
        paint.strokeWidth = Math.max(barWidth * 0.6f, 1f)
        waveData.forEachIndexed { i, value ->
            val x = (i + 0.5f) * barWidth
            // Half the bar height, at least 1 px. A 40 px view with value 50 and max 100 gives 10,
            // so the bar runs from 10 to 30.
            val half = Math.max(height / 2f * value / max, 1f)
            paint.color = if (x <= played) ContextCompat.getColor(context, R.color.fb_blue) else Color.LTGRAY
            canvas.drawLine(x, height / 2f - half, x, height / 2f + half, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                seeking = false
                // Keeps a scrolling parent from taking the drag away.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            // Once seeking has started it continues even if the finger comes back within the slop.
            MotionEvent.ACTION_MOVE -> if (seeking || Math.abs(event.x - downX) > touchSlop) {
                seeking = true
                position = positionAt(event.x)
                invalidate()
            }
            MotionEvent.ACTION_UP -> if (seeking) {
                seeking = false
                callback?.onSeek(positionAt(event.x))
            } else {
                callback?.onClick()
            }
            // A cancelled gesture neither seeks nor clicks; the dragged position stays shown until
            // the next setPosition.
            MotionEvent.ACTION_CANCEL -> seeking = false
        }
        // Consuming every event, including the down, is what delivers the later moves and the up.
        return true
    }

    /**
     * Clamped fraction of the width. On a 300 px view, x 150 with duration 60000 gives 30000, and
     * x beyond either edge gives the ends.
     */
    private fun positionAt(x: Float): Long = (duration * (x / width).coerceIn(0f, 1f)).toLong()
}
