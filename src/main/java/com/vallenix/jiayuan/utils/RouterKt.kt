package com.vallenix.jiayuan.utils

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.chenenyu.router.Router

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
        Router.build(uri.path).with(bundle).go(it)
    }
}
