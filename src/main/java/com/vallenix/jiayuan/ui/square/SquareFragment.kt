package com.vallenix.jiayuan.ui.square

import com.vallenix.jiayuan.base.BaseInjectionFragment
import com.vallenix.jiayuan.data.remote.ApiService
import javax.inject.Inject

class SquareFragment : BaseInjectionFragment() {

    @Inject
    lateinit var apiService: ApiService

    override fun getPageName(): String = "square"
}
