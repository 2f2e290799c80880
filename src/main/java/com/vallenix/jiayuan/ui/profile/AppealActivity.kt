/*
 * Sends the routed appeal screen to WebActivity with a fixed page and title, then closes itself.
 */
package com.vallenix.jiayuan.ui.profile

import android.os.Bundle
import com.chenenyu.router.annotation.Route
import com.vallenix.jiayuan.base.BaseInjectionActivity
import com.vallenix.jiayuan.ui.common.WebActivity

@Route("appeal")
class AppealActivity : BaseInjectionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WebActivity.start(this, "http://app.example/m/complain", "申诉")
        // Finishing at once keeps this empty activity off the back stack.
        finish()
    }
}
