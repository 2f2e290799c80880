/*
 * Callback interface through which a chosen Province is passed to its listener.
 */
package com.vallenix.jiayuan.ui.common.user.fillprofile

import com.vallenix.jiayuan.data.remote.domain.Province

interface OnProvinceSelectListener {
    fun onProvinceSelect(province: Province)
}
