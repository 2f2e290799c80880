package com.vallenix.jiayuan.utils

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.chenenyu.router.Router
import com.vallenix.jiayuan.utils.route.RouteTargets

/**
 * 路由跳转封装
 */
fun routerGo(context: Context?, path: String) {
    context?.let {
        // Every slash is removed before parsing. For example, "a/b?x=1" becomes "ab?x=1".
        val uri = Uri.parse(path.replace("/",""))
        val bundle = Bundle()
        // Query parameters are passed on as string extras.
        for(name in uri.queryParameterNames) {
            bundle.putString(name,uri.getQueryParameter(name))
        }
        // The tabs of MainActivity are opened by RouteTargets, the other routes by the router.
        if (!RouteTargets.goMainTab(it, uri.path)) {
            Router.build(uri.path).with(bundle).go(it)
        }
    }
}
