// Stand-in for the span DSL (me.gujun.android:span), which Maven Central doesn't serve: builds
// styled text. Each span's colour, size (px) and click apply to the whole text it holds.
package me.gujun.android.span

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

class Span : SpannableStringBuilder() {
    var textColor: Int? = null
    var textSize: Int? = null
    var onClick: (() -> Unit)? = null
    var text: CharSequence
        get() = this
        set(value) {
            replace(0, length, value)
        }

    operator fun CharSequence.unaryPlus(): Span = this@Span.apply { append(this@unaryPlus) }

    internal fun styled(): Span = apply {
        textColor?.let { setSpan(ForegroundColorSpan(it), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        textSize?.let { setSpan(AbsoluteSizeSpan(it), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        onClick?.let { click ->
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = click()
            }, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}

fun span(init: Span.() -> Unit): Span = Span().apply(init).styled()

fun Span.span(text: CharSequence = "", init: Span.() -> Unit = {}): Span {
    val child = Span()
    child.append(text)
    append(child.apply(init).styled())
    return this
}
