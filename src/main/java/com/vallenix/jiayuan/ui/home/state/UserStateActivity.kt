package com.vallenix.jiayuan.ui.home.state

import android.content.Context
import com.vallenix.jiayuan.base.BaseInjectionActivity
import com.vallenix.jiayuan.data.remote.ApiService
import javax.inject.Inject
import org.jetbrains.anko.startActivity

class UserStateActivity : BaseInjectionActivity() {

    @Inject
    lateinit var apiService: ApiService

    companion object {
        fun start(context: Context, uId: String) = context.startActivity<UserStateActivity>("uId" to uId)
    }
}
