package com.vallenix.jiayuan.ui.home.state

import com.vallenix.jiayuan.base.BaseInjectionActivity
import com.vallenix.jiayuan.data.remote.ApiService
import javax.inject.Inject

class UserStateActivity : BaseInjectionActivity() {

    @Inject
    lateinit var apiService: ApiService
}
