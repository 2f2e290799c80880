package com.vallenix.jiayuan.ui.common.user.fillprofile

import me.gujun.android.span.Span
import me.gujun.android.span.d_2

class TitleSpanBuilder(val activity: FillProfileStepThreeActivity) : (Span) -> Unit {

    // Step title followed by the "(3/3)" progress segments, each with its own style
    override fun invoke(span: Span) {
        span.b("完善信息 ")
        d_2.a(span, "(", TitleSpanParenBuilder)
        // Only this segment receives the builder, because its colour is looked up through the
        // activity.
        d_2.a(span, "3", TitleSpanCountBuilder(this))
        d_2.a(span, "/3)", TitleSpanSuffixBuilder)
    }
}
