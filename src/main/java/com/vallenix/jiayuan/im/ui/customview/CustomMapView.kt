package com.vallenix.jiayuan.im.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.amap.api.maps.MapView

/**
 * The small map of a location message: it doesn't pan, so touches go to the message row.
 */
class CustomMapView(context: Context, attrs: AttributeSet?) : MapView(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent) = false

    override fun onTouchEvent(event: MotionEvent) = false
}
