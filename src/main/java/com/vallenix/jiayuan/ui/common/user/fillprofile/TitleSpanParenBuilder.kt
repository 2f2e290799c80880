/*
 * Styles the opening parenthesis of the step title. Unlike the count segment it needs no activity,
 * so one stateless object is shared.
 */
package com.vallenix.jiayuan.ui.common.user.fillprofile

import android.graphics.Color
import com.vallenix.jiayuan.extensions.toPx
import me.gujun.android.span.Span

object TitleSpanParenBuilder : (Span) -> Unit {

    override fun invoke(span: Span) {
        span.textSize = 16.toPx()
        span.textColor = Color.parseColor("#FF3F3F3F")
    }
}
