package com.vallenix.jiayuan.ui.profile

import com.vallenix.jiayuan.base.BaseInjectionActivity
import com.vallenix.jiayuan.data.remote.ApiService
import javax.inject.Inject

class BlackListActivity : BaseInjectionActivity() {

    @Inject
    lateinit var apiService: ApiService
}
