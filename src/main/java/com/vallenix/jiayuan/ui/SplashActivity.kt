/*
 * Shows the splash layout, starts MainActivity right away and then finishes, so pressing back from
 * MainActivity does not return to the splash.
 */
package com.vallenix.jiayuan.ui

import android.os.Bundle
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseInjectionActivity
import com.vallenix.jiayuan.data.remote.ApiService
import org.jetbrains.anko.startActivity
import javax.inject.Inject

class SplashActivity : BaseInjectionActivity() {

    @Inject
    lateinit var apiService: ApiService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        startActivity<MainActivity>()
        finish()
    }
}
