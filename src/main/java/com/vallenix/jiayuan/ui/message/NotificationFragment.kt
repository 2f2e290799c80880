package com.vallenix.jiayuan.ui.message

import com.vallenix.jiayuan.base.BaseInjectionFragment
import com.vallenix.jiayuan.data.remote.ApiService
import javax.inject.Inject

class NotificationFragment : BaseInjectionFragment() {

    @Inject
    lateinit var apiService: ApiService

    override fun getPageName(): String = "notification"

    companion object {
        fun newInstance() = NotificationFragment()
    }
}
