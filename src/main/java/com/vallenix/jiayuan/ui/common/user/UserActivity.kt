/*
 * Switches one screen between a login form and a register form, both views in its layout. The
 * starting form comes from the "toLogin" extra, and the two views call showLogin to flip between
 * them. On destroy it cancels the captcha helper owned by the login view.
 */
package com.vallenix.jiayuan.ui.common.user

import android.os.Bundle
import android.view.View
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseInjectionActivity
import com.vallenix.jiayuan.data.remote.ApiService
import kotlinx.android.synthetic.main.activity_user.*
import javax.inject.Inject

/**
 * Hosts the login and register forms; "toLogin" (as logout() sends it) opens on the login form.
 */
class UserActivity : BaseInjectionActivity() {

    @Inject
    lateinit var apiService: ApiService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user)
        // Without the extra, the register form shows first.
        showLogin(intent.getBooleanExtra("toLogin", false))
    }

    fun showLogin(toLogin: Boolean) {
        loginView.visibility = if (toLogin) View.VISIBLE else View.GONE
        registerView.visibility = if (toLogin) View.GONE else View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        loginView.gt3GeetestUtils.cancelUtils()
    }
}
