/*
 * Base fragment that, on creation, runs Dagger support injection and logs its page under its
 * class's simple name, and marks page start and end in Umeng on resume and pause.
 */
package com.vallenix.jiayuan.base

import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.v4.app.Fragment
import com.vallenix.jiayuan.utils.logPageEvent
import com.umeng.analytics.MobclickAgent
import dagger.android.support.AndroidSupportInjection

abstract class BaseInjectionFragment : Fragment() {

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If injection throws, the error is dropped and creation continues.
        try {
            AndroidSupportInjection.inject(this)
        } catch (e: Exception) {
        }
        val pageName = javaClass.simpleName
        logPageEvent(pageName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    abstract fun getPageName(): String

}
