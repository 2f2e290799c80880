/*
 * Writes each received URL into a shared Ref, overwriting any earlier value.
 */
package com.vallenix.jiayuan.ui.profile

import kotlin.jvm.internal.Ref

internal class ImageUrlLambda(private val imageUrl: Ref.ObjectRef<String?>) :
        (String) -> Unit {
    override fun invoke(url: String) {
        imageUrl.element = url
    }

}
