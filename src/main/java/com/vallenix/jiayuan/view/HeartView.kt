/*
 * Rebuilds the heart on each draw from two cubic curves that meet at the top notch and the bottom
 * tip, scaled to the view's size. The fill is clipped to a band rising from the bottom, and the
 * outline is then drawn unclipped over it. setProgress is the only way to change the level, and it
 * redraws.
 */
package com.vallenix.jiayuan.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * The intimacy heart: an outlined heart filled from the bottom up to [progress] (0 to 100).
 */
class HeartView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var progress = 0
        private set
    private val path = Path()
    private val outline = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
        color = Color.parseColor("#FFFF5A7E")
    }
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFFF5A7E") }

    fun setProgress(progress: Int) {
        // Clamped, so 150 draws as 100 and -5 as 0.
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        path.reset()
        path.moveTo(w / 2, h * 0.3f)
        path.cubicTo(w * 0.15f, -h * 0.1f, -w * 0.25f, h * 0.55f, w / 2, h * 0.95f)
        path.cubicTo(w * 1.25f, h * 0.55f, w * 0.85f, -h * 0.1f, w / 2, h * 0.3f)
        canvas.save()
        // Top edge of the filled band. With progress 30 on a view 200 px high it is 200 * 70 / 100
        // = 140, so the lowest 60 px are filled.
        canvas.clipRect(0f, h * (100 - progress) / 100, w, h)
        canvas.drawPath(path, fill)
        canvas.restore()
        canvas.drawPath(path, outline)
    }
}
