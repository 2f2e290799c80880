/*
 * Each row opens its screen with Anko's startActivity, and the version row shows getAppVersionName
 * through the me_version string. Tapping logout runs logout and then closes this screen.
 */
package com.vallenix.jiayuan.ui.profile.settings

import android.os.Bundle
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseInjectionActivity
import com.vallenix.jiayuan.data.remote.ApiService
import com.vallenix.jiayuan.ui.profile.BlackListActivity
import com.vallenix.jiayuan.utils.getAppVersionName
import com.vallenix.jiayuan.utils.logout
import kotlinx.android.synthetic.main.activity_settings.*
import org.jetbrains.anko.startActivity
import javax.inject.Inject

/**
 * Settings: push notifications, the blacklist, the app's version and logging out.
 */
class SettingsActivity : BaseInjectionActivity() {

    @Inject
    lateinit var apiService: ApiService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        ivBack.setOnClickListener { finish() }
        rlPushSettings.setOnClickListener { startActivity<PushSettingsActivity>() }
        rlBlackList.setOnClickListener { startActivity<BlackListActivity>() }
        tvVersion.text = getString(R.string.me_version, getAppVersionName())
        tvLogout.setOnClickListener {
            // finish follows logout, so the settings screen is not left on the back stack after
            // logging out.
            logout()
            finish()
        }
    }
}
