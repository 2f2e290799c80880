package com.vallenix.jiayuan.utils.route

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.chenenyu.router.Router
import com.chenenyu.router.template.RouteTable
import com.vallenix.jiayuan.JumpToNoticeEvent
import com.vallenix.jiayuan.ui.MainActivity
import com.vallenix.jiayuan.ui.RecommendListener
import com.vallenix.jiayuan.ui.home.state.UserStateActivity
import com.vallenix.jiayuan.ui.profile.EditProfileActivity
import com.vallenix.jiayuan.ui.profile.realname.RealNameActivity
import org.greenrobot.eventbus.EventBus

/**
 * The routes whose screens carry no @Route: the activities join the router's table when this
 * object is first used; the routes to a tab of MainActivity are opened here.
 */
object RouteTargets : RouteTable {

    /** The tab of MainActivity that each route shows: 0 home, 2 messages, 3 me. */
    private val mainTabs = mapOf(RoutePath.FRONT to 0, RoutePath.POPUP_INVITE to 0,
            RoutePath.NOTICE to 2, RoutePath.PROFILE_MY to 3)

    init {
        Router.handleRouteTable(this)
    }

    override fun handle(map: MutableMap<String, Class<*>>) {
        map[RoutePath.PROFILE_EDIT] = EditProfileActivity::class.java
        map[RoutePath.REAL_NAME_AUTH] = RealNameActivity::class.java
        // "profile?uId=…": the query parameter arrives as the extra "uId".
        map[RoutePath.PROFILE] = UserStateActivity::class.java
    }

    /**
     * Brings MainActivity to the front and, once it is resumed, shows the route's tab; "notice"
     * also turns the message tab to its notification page, "popup_invite" opens the invite popup.
     * Returns false when the route is no tab of MainActivity.
     */
    fun goMainTab(context: Context, path: String?): Boolean {
        val tab = mainTabs[path] ?: return false
        if (path == RoutePath.NOTICE) EventBus.getDefault().postSticky(JumpToNoticeEvent())
        val app = context.applicationContext as Application
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                if (activity !is MainActivity) return
                app.unregisterActivityLifecycleCallbacks(this)
                activity.selectTab(tab)
                if (path == RoutePath.POPUP_INVITE) RecommendListener(activity).onRecommend()
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        context.startActivity(Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        return true
    }
}
