package com.vallenix.jiayuan.ui.common.user

import com.vallenix.jiayuan.base.BaseInjectionActivity
import com.vallenix.jiayuan.data.remote.ApiService
import javax.inject.Inject

class UserActivity : BaseInjectionActivity() {

    @Inject
    lateinit var apiService: ApiService
}
