/*
 * Styles the step-number digit of the title span with the activity's fbBlue colour and size 16 run
 * through toPx. It reaches the activity through the owning TitleSpanBuilder.
 */
package com.vallenix.jiayuan.ui.common.user.fillprofile

import com.vallenix.jiayuan.extensions.fbBlue
import com.vallenix.jiayuan.extensions.toPx
import me.gujun.android.span.Span

class TitleSpanCountBuilder(private val builder: TitleSpanBuilder) : (Span) -> Unit {

    override fun invoke(span: Span) {
        span.textColor = builder.activity.fbBlue()
        span.textSize = 16.toPx()
    }
}
