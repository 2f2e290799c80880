/*
 * Gives fill-profile screens a lookup that returns the first Enum whose value matches the given
 * string, or null if none does.
 */
package com.vallenix.jiayuan.ui.common.user.fillprofile

import com.vallenix.jiayuan.base.BaseStatusActivity
import com.vallenix.jiayuan.data.remote.domain.Enum

abstract class FillProfileBaseActivity : BaseStatusActivity() {
    fun getEnumFromEnums(value: String, enums: List<Enum>): Enum? {
        return enums.filter { it.value == value }.getOrNull(0)
    }
}
