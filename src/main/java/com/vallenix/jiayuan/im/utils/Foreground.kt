/*
 * Tracks whether any of the app's activities is started by counting onActivityStarted minus
 * onActivityStopped. init registers a new instance with the Application, and get returns the
 * current instance.
 */
package com.vallenix.jiayuan.im.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Whether the app is in the foreground: some activity of it is started.
 */
class Foreground : Application.ActivityLifecycleCallbacks {
    /**
     * Goes up on each start and down on each stop; when one activity opens another, the new one
     * starts before the old one stops, so the count does not drop to zero during the switch.
     */
    private var started = 0

    fun isForeground() = started > 0

    override fun onActivityStarted(activity: Activity) {
        started++
    }

    override fun onActivityStopped(activity: Activity) {
        started--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        /**
         * Until init runs, get returns this unregistered instance, whose count stays 0, so
         * isForeground is false.
         */
        private var instance = Foreground()

        /** Starts watching [application]'s activities. */
        @JvmStatic
        fun init(application: Application) {
            // A new instance starts from 0, so activities started before init are not counted.
            instance = Foreground()
            application.registerActivityLifecycleCallbacks(instance)
        }

        @JvmStatic
        fun get() = instance
    }
}
