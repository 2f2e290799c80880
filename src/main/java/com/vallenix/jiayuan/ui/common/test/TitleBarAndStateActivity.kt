/*
 * Test screen that steps through the status views inherited from BaseStatusActivity each time the
 * title bar is tapped.
 */
package com.vallenix.jiayuan.ui.common.test

import android.os.Bundle
import android.widget.TextView
import com.vallenix.jiayuan.R
import com.vallenix.jiayuan.base.BaseStatusActivity

class TitleBarAndStateActivity : BaseStatusActivity() {

    var index = 0

    override fun loadData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.titleBar).setOnClickListener {
            index++
            when (index % 5) {
                1 -> showErrorPage()
                2 -> showEmpty()
                3 -> showError()
                0 -> showLoading()
                else -> showNoNetWork()
            }
        }

    }

    override fun layoutResId() = R.layout.activity_title_bar_and_state
}
