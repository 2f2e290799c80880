/*
 * Wraps a lambda as a View.OnClickListener, handing it each clicked view.
 */
package com.vallenix.jiayuan.ui.profile.realname

import android.view.View

class ViewClickListener(private val action: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        action(v)
    }
}
