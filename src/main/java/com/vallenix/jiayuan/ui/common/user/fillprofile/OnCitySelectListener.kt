/*
 * Callback that receives a chosen City; SelectCityActivity returns it as its result.
 */
package com.vallenix.jiayuan.ui.common.user.fillprofile

import com.vallenix.jiayuan.data.remote.domain.City

interface OnCitySelectListener {
    fun onCitySelect(city: City)
}
