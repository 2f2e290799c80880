package com.vallenix.jiayuan.ui.common.user.fillprofile

import me.gujun.android.span.Span
import me.gujun.android.span.span

class TitleSpanBuilder(val activity: FillProfileStepThreeActivity) : (Span) -> Unit {

    // Step title followed by the "(3/3)" progress segments, each with its own style
    override fun invoke(span: Span) {
        with(span) { +"完善信息 " }
        span.span("(", TitleSpanParenBuilder)
        // Only this segment receives the builder, because its colour is looked up through the
        // activity.
        span.span("3", TitleSpanCountBuilder(this))
        span.span("/3)", TitleSpanSuffixBuilder)
    }
}
