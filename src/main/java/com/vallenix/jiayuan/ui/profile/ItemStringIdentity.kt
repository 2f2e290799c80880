/*
 * A function that returns its nullable string argument unchanged, null included.
 */
package com.vallenix.jiayuan.ui.profile

object ItemStringIdentity : Function1<String?, String?> {
    override operator fun invoke(value: String?): String? {
        return value
    }
}
