// Stand-in for yqritc recyclerview-flexibledivider (not served): a line under each row of a
// vertical list, in one colour and size, with left and right margins per row; the last row gets
// one only when asked.
package com.yqritc.recyclerviewflexibledivider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class HorizontalDividerItemDecoration private constructor(private val builder: Builder) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = builder.color }

    interface MarginProvider {
        fun dividerLeftMargin(position: Int, parent: RecyclerView?): Int

        fun dividerRightMargin(position: Int, parent: RecyclerView?): Int
    }

    /**
     * In this stub the context is ignored and an unset colour gives a fixed grey line, whereas the
     * library draws the theme's list divider drawable when no colour, paint or drawable is chosen;
     * only colour, size, margins and the last divider can be set here.
     */
    class Builder(context: Context) {
        internal var color = 0xFFDDDDDD.toInt()
        internal var size = 1
        internal var showLast = false
        internal var margins: MarginProvider? = null

        fun color(color: Int) = apply { this.color = color }

        fun size(size: Int) = apply { this.size = size }

        fun marginProvider(provider: MarginProvider) = apply { margins = provider }

        fun showLastDivider() = apply { showLast = true }

        fun build() = HorizontalDividerItemDecoration(this)
    }

    private fun hasDivider(position: Int, parent: RecyclerView) =
            position != RecyclerView.NO_POSITION && (builder.showLast || position < parent.adapter!!.itemCount - 1)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (hasDivider(parent.getChildAdapterPosition(view), parent)) builder.size else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (!hasDivider(position, parent)) continue
            val left = parent.paddingLeft + (builder.margins?.dividerLeftMargin(position, parent) ?: 0)
            val right = parent.width - parent.paddingRight - (builder.margins?.dividerRightMargin(position, parent) ?: 0)
            val top = child.bottom + child.translationY
            c.drawRect(left.toFloat(), top, right.toFloat(), top + builder.size, paint)
        }
    }
}
