package com.vallenix.jiayuan.ui.profile

/**
 * Returns its argument unchanged, null included, so it works as a no-op mapper.
 */
object ItemStringIdentity : Function1<String?, String?> {
    override operator fun invoke(p1: String?): String? {
        return p1
    }
}
