package com.vallenix.jiayuan.ui.profile

import me.gujun.android.span.Span
import me.gujun.android.span.span

/**
 * Builds the recommendation text shown on the profile, with the highlighted privilege part.
 */
internal class FillProfileSpanLambda(private val fragment: ProfileFragment) : (Span) -> Unit {
    override fun invoke(receiver: Span) {
        with(receiver) { +"恭喜，粉笔网根据你的课程记录推荐你成为粉笔佳缘" }
        // The three calls run in text order; RealNameSpanLambda is passed for the middle phrase
        // only.
        receiver.span("实名特权用户", RealNameSpanLambda(fragment))
        with(receiver) { +"。" }
    }
}
