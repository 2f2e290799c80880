package com.vallenix.jiayuan.ui.common.user.fillprofile

import com.vallenix.jiayuan.base.BaseInjectionActivity
import com.vallenix.jiayuan.data.remote.ApiService
import javax.inject.Inject

class FillProfileStepTwoActivity : BaseInjectionActivity() {

    @Inject
    lateinit var apiService: ApiService
}
