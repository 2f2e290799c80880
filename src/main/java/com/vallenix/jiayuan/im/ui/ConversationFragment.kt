package com.vallenix.jiayuan.im.ui

import com.vallenix.jiayuan.base.BaseInjectionFragment
import com.vallenix.jiayuan.data.remote.ApiService
import javax.inject.Inject

class ConversationFragment : BaseInjectionFragment() {

    @Inject
    lateinit var apiService: ApiService

    override fun getPageName(): String = "conversation"

    companion object {
        fun newInstance() = ConversationFragment()
    }
}
