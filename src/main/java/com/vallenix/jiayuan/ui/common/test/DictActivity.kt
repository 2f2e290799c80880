package com.vallenix.jiayuan.ui.common.test

import android.os.Bundle
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseInjectionActivity
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.extensions.debugException
import com.vallenix.jiayuan.extensions.ioThread
import com.vallenix.jiayuan.extensions.mainThread
import javax.inject.Inject

class DictActivity : BaseInjectionActivity() {
    /**
     * lateinit: reading apiService before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var apiService: ApiService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dict)

        // Requested on every create; the lambda only prints what it receives to standard output,
        // and a failed request is logged.
        apiService.getDict()
                .subscribeOn(ioThread())
                .observeOn(mainThread())
                .subscribe({ println(it) }, { debugException(it) })
    }
}
