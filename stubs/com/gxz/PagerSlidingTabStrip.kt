// Stand-in for com.gxz PagerSlidingTabStrip (not served): a row of tab titles over a ViewPager;
// the selected one takes the selected colour and grows by zoomMax, with fading while paging, and
// an optional indicator, underline and dividers.
package com.gxz

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

class PagerSlidingTabStrip(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {

    var shouldExpand = false
    var dividerColor = 0
    var underlineHeight = 2
    var indicatorHeight = 8
    var indicatorColor = Color.parseColor("#FF666666")
    var textSize = 12
    var selectedTextColor = Color.BLACK
    var tabPaddingLeftRight = 24
    var isFadeEnabled = false
    var zoomMax = 0f
    var isSmoothScrollWhenClickTab = true
    private var textColor = Color.GRAY
    private var dividerPadding = 12
    private var typeface: Typeface? = null
    private var typefaceStyle = Typeface.NORMAL
    private val container = LinearLayout(context)
    private val paint = Paint()
    private lateinit var pager: ViewPager
    private var position = 0
    private var offset = 0f

    init {
        isFillViewport = true
        setWillNotDraw(false)
        addView(container)
    }

    fun setTextColor(color: Int) {
        textColor = color
        updateTabs()
    }

    fun setDividerPaddingTopBottom(padding: Int) {
        dividerPadding = padding
    }

    fun setTypeface(typeface: Typeface?, style: Int) {
        this.typeface = typeface
        typefaceStyle = style
        updateTabs()
    }

    fun setViewPager(pager: ViewPager) {
        this.pager = pager
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                this@PagerSlidingTabStrip.position = position
                offset = positionOffset
                updateTabs()
                invalidate()
            }

            override fun onPageSelected(position: Int) {
                this@PagerSlidingTabStrip.position = position
                offset = 0f
                updateTabs()
            }
        })
        container.removeAllViews()
        for (i in 0 until pager.adapter!!.count) {
            val tab = TextView(context)
            tab.text = pager.adapter!!.getPageTitle(i)
            tab.gravity = Gravity.CENTER
            tab.setOnClickListener { pager.setCurrentItem(i, isSmoothScrollWhenClickTab) }
            container.addView(tab, if (shouldExpand) LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            else LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        }
        position = pager.currentItem
        updateTabs()
    }

    /** How selected tab [i] is: 1 for the current page, fading to 0 as the next one comes in. */
    private fun selection(i: Int) = when (i) {
        position -> 1 - offset
        position + 1 -> offset
        else -> 0f
    }

    private fun updateTabs() {
        for (i in 0 until container.childCount) {
            val tab = container.getChildAt(i) as TextView
            val s = selection(i)
            tab.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0)
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
            tab.setTypeface(typeface, typefaceStyle)
            tab.setTextColor(if (isFadeEnabled) blend(textColor, selectedTextColor, s) else if (s >= 0.5f) selectedTextColor else textColor)
            tab.scaleX = 1 + zoomMax * s
            tab.scaleY = 1 + zoomMax * s
        }
    }

    private fun blend(from: Int, to: Int, f: Float): Int {
        fun mix(shift: Int) = (((from shr shift) and 0xff) * (1 - f) + ((to shr shift) and 0xff) * f).toInt() shl shift
        return mix(24) or mix(16) or mix(8) or mix(0)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (container.childCount == 0) return
        val current = container.getChildAt(position)
        var left = current.left.toFloat()
        var right = current.right.toFloat()
        if (offset > 0 && position + 1 < container.childCount) {
            val next = container.getChildAt(position + 1)
            left += (next.left - left) * offset
            right += (next.right - right) * offset
        }
        paint.color = indicatorColor
        canvas.drawRect(left, (height - indicatorHeight).toFloat(), right, height.toFloat(), paint)
        canvas.drawRect(0f, (height - underlineHeight).toFloat(), container.width.toFloat(), height.toFloat(), paint)
        paint.color = dividerColor
        for (i in 0 until container.childCount - 1) {
            val x = container.getChildAt(i).right.toFloat()
            canvas.drawLine(x, dividerPadding.toFloat(), x, (height - dividerPadding).toFloat(), paint)
        }
    }
}
