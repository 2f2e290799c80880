package com.vallenix.jiayuan.ui.profile.settings

import com.vallenix.jiayuan.base.BaseInjectionActivity
import com.vallenix.jiayuan.data.remote.ApiService
import javax.inject.Inject

class ChooseTagsActivity : BaseInjectionActivity() {

    @Inject
    lateinit var apiService: ApiService
}
