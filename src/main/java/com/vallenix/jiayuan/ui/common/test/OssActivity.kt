package com.vallenix.jiayuan.ui.common.test

import com.vallenix.jiayuan.base.BaseInjectionActivity
import com.vallenix.jiayuan.data.remote.ApiService
import javax.inject.Inject

class OssActivity : BaseInjectionActivity() {

    @Inject
    lateinit var apiService: ApiService
}
