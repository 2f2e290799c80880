package com.vallenix.jiayuan.ui.home.state

import com.vallenix.jiayuan.base.BaseInjectionFragment
import com.vallenix.jiayuan.data.remote.ApiService
import javax.inject.Inject

class HomeStateFragment : BaseInjectionFragment() {

    @Inject
    lateinit var apiService: ApiService

    override fun getPageName(): String = "homeState"
}
