package com.vallenix.jiayuan.ui.common.user.register

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.vallenix.jiayuan.data.remote.ApiService
import javax.inject.Inject

class RegisterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    @Inject
    lateinit var apiService: ApiService
}
