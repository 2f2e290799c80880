/*
 * Sets up the process-wide application state in onCreate. It stores the instance, makes a handler
 * on the main looper and builds the Dagger component, which injects the two dispatchers. It then
 * starts the IM SDK, foreground tracking and push. The companion and ApplicationHolder read the
 * stored instance, so any of their accessors throws UninitializedPropertyAccessException if called
 * before onCreate sets app.
 */
package com.vallenix.jiayuan

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import com.vallenix.jiayuan.di.components.AppComponent
import com.vallenix.jiayuan.di.components.DaggerAppComponent
import com.vallenix.jiayuan.im.utils.Foreground
import com.vallenix.jiayuan.im.utils.PushUtil
import com.tencent.imsdk.TIMManager
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

/**
 * The application: builds the component, injects itself and hands out the activity and fragment
 * injectors. The companion and ApplicationHolder give the rest of the app its context and handler.
 */
class App : Application(), HasActivityInjector, HasSupportFragmentInjector {

    @Inject
    lateinit var activityInjector: DispatchingAndroidInjector<Activity>

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    lateinit var appComponent: AppComponent

    private lateinit var handler: Handler

    override fun onCreate() {
        super.onCreate()
        // Set before anything reads the preferences, which take App.getContext().
        app = this
        // On the main looper, so a task posted through getHandler runs on the UI thread whichever
        // thread posts it.
        handler = Handler(Looper.getMainLooper())
        appComponent = DaggerAppComponent.builder().application(this).build()
        // Fills activityInjector and fragmentInjector; the two injector overrides below return
        // these lateinit fields and throw if read first.
        appComponent.inject(this)
        TIMManager.getInstance().init(this)
        Foreground.init(this)
        // Starts the new-message notifications.
        PushUtil.instance
    }

    override fun activityInjector(): AndroidInjector<Activity> = activityInjector

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector

    companion object {
        private lateinit var app: App

        @JvmStatic
        fun instance(): App = app

        @JvmStatic
        fun getApp(): App = app

        val context: Context @JvmName("context") get() = app

        @JvmStatic
        fun getContext(): Context = app

        val applicationHandler: Handler get() = app.handler

        @JvmStatic
        fun getHandler(): Handler = app.handler
    }

    object ApplicationHolder {
        fun instance(): App = app

        fun appContext(): Context = app

        /**
         * Renamed for the same reason as the companion's context: getContext() below would clash
         * with the default getter name.
         */
        val context: Context @JvmName("context") get() = app

        fun getContext(): Context = app

        fun appComponent(): AppComponent = app.appComponent
    }
}
