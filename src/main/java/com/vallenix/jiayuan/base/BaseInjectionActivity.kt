/*
 * Base activity that, when created, paints the window white, requests dark status-bar icons, sets
 * the status-bar colour, runs Dagger injection and logs the page under its class's simple name.
 * Resume and pause report both the session and the page to Umeng, keyed by localClassName.
 */
package com.vallenix.jiayuan.base

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.vallenix.jiayuan.utils.logPageEvent
import com.umeng.analytics.MobclickAgent
import dagger.android.AndroidInjection

open class BaseInjectionActivity : AppCompatActivity() {

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If any of these four steps throws, the steps after it are skipped, injection included,
        // but the page is still logged below.
        try {
            window.decorView.setBackgroundColor(Color.WHITE)
            setStatusBarLightMode(this, true)
            com.statusbar.util.StatusBarUtil.setColor(this, 0, 0)
            AndroidInjection.inject(this)
        } catch (e: Exception) {
        }

        val pageName = javaClass.simpleName
        logPageEvent(pageName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        MobclickAgent.onPageStart(localClassName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
        MobclickAgent.onPageEnd(localClassName)
    }

    // Dark status bar icons are only supported from Android M on
    fun setStatusBarLightMode(activity: Activity, isFrontColorDark: Boolean): Boolean {
        // The assignment replaces every flag already set on the decor view; a true result means
        // the request was applied, and false means the device is below M.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isFrontColorDark) {
                activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
            return true
        }
        return false
    }

}
