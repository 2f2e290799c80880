/*
 * Colors the span it is applied to with the fragment's fbBlue color.
 */
package com.vallenix.jiayuan.ui.profile

import com.vallenix.jiayuan.extensions.fbBlue
import me.gujun.android.span.Span

internal class RealNameSpanLambda(private val fragment: ProfileFragment) :
        (Span) -> Unit {
    override fun invoke(receiver: Span) {
        receiver.textColor = fragment.fbBlue()
    }
}
