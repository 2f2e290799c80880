package com.vallenix.jiayuan.ui.profile.realname

import com.vallenix.jiayuan.base.BaseInjectionActivity
import com.vallenix.jiayuan.data.remote.ApiService
import javax.inject.Inject

class RealNameActivity : BaseInjectionActivity() {

    @Inject
    lateinit var apiService: ApiService
}
