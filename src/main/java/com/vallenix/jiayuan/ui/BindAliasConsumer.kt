package com.vallenix.jiayuan.ui

import com.vallenix.jiayuan.BindAliasEvent
import com.vallenix.jiayuan.data.remote.domain.common.FBResponse
import com.vallenix.jiayuan.extensions.debugToast
import io.reactivex.functions.Consumer

class BindAliasConsumer(private val event: BindAliasEvent) : Consumer<FBResponse<Any>> {

    override fun accept(resp: FBResponse<Any>) {
        // Success and failure responses both go to debugToast, and the status is never checked.
        debugToast(resp)
        // The bind flag is read but its value is not used
        event.bind
    }
}
