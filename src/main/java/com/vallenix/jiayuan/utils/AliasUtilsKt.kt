/*
 * Requests alias binding or unbinding by posting a BindAliasEvent on the default EventBus, whose
 * flag is true for unbinding; empty aliases are never bound.
 */
package com.vallenix.jiayuan.utils

import android.text.TextUtils
import com.vallenix.jiayuan.BindAliasEvent
import com.vallenix.jiayuan.delayPost
import org.greenrobot.eventbus.EventBus

fun bindAlias(alias: String) {
    if (!TextUtils.isEmpty(alias)) {
        EventBus.getDefault().post(BindAliasEvent(alias, false))
    }
}

fun unbindAlias(alias: String) {
    delayPost(6000) { EventBus.getDefault().post(BindAliasEvent(alias, true)) }
}
